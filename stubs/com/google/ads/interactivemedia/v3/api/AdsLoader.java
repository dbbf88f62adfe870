// Stands in for the IMA SDK's AdsLoader (not served): it takes the listeners and requests, and loads no ad.
package com.google.ads.interactivemedia.v3.api;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
    }

    /**
     * Calls no listener; IMA's reports every request.
     */
    public void requestAds(AdsRequest request) {
    }
}
