// Stands in for the IMA SDK's AdsManagerLoadedEvent (not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
