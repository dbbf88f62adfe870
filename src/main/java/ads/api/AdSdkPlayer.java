/*
 * Common player contract extended by both AdSdkHolder and VideoAdPlayer: callers register IMA
 * error and event listeners, apply rendering options, and tear the player down with destroy.
 */
package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Shared player surface; getCurrentAd returns the current ad's metadata.
 */
public interface AdSdkPlayer {
    void addErrorListener(@NonNull AdErrorEvent.AdErrorListener errorListener);

    @NonNull
    AdMetadata getCurrentAd();

    void destroy();

    void setRenderingOptions(@NonNull AdsRenderingOptions renderingOptions);

    void addAdEventListener(@NonNull AdEvent.AdEventListener adEventListener);
}
