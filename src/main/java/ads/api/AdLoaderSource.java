/*
 * Contract for a source that takes ad requests and reports back through listeners: loaded ads
 * arrive as an AdsManagerHolder, and failures arrive through IMA error listeners.
 */
package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public interface AdLoaderSource {
    interface AdsLoadedListener {
        void onAdsLoaded(@NonNull AdsManagerHolder holder);
    }

    void addErrorListener(@NonNull AdErrorEvent.AdErrorListener errorListener);

    void requestAds(@NonNull AdsRequest adsRequest);

    void addAdsLoadedListener(@NonNull AdsLoadedListener adsLoadedListener);
}
