/*
 * Gives access to a non-null VideoAdPlayer, handed to AdsLoadedListener callbacks.
 */
package ads.api;

import androidx.annotation.NonNull;

public interface AdsManagerHolder {
    @NonNull
    VideoAdPlayer getAdsManager();
}
