// Stands in for the IMA SDK's Ad (not served).
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    String getAdId();

    String getAdvertiserName();

    String getCreativeId();

    String getCreativeAdId();

    String getDescription();

    double getDuration();

    String getTitle();

    String[] getAdWrapperIds();

    String[] getAdWrapperCreativeIds();

    AdPodInfo getAdPodInfo();

    UniversalAdId[] getUniversalAdIds();
}
