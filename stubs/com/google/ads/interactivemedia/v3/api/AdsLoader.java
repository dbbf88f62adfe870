// Stands in for the IMA SDK's AdsLoader (not served): it takes the listeners and requests, and loads no ad.
package com.google.ads.interactivemedia.v3.api;

import ads.api.AdErrorSource;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    public void addAdErrorListener(AdErrorSource.ErrorListener listener) {
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
    }

    public void requestAds(AdsRequest request) {
    }
}
