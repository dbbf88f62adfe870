package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Shared player surface; getVideoAdPlayer returns ad metadata, not a player.
 */
public interface AdSdkPlayer {
    void addErrorListener(@NonNull AdErrorEvent.AdErrorListener errorListener);

    @NonNull
    AdMetadata getVideoAdPlayer();

    void destroy();

    void setRenderingOptions(@NonNull AdsRenderingOptions renderingOptions);

    void addAdEventListener(@NonNull AdEvent.AdEventListener adEventListener);
}
