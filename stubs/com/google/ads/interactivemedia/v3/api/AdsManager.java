// Stands in for the IMA SDK's AdsManager (not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void init(AdsRenderingSettings settings);

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    Ad getCurrentAd();

    void discardAdBreak();

    void start();

    void destroy();
}
