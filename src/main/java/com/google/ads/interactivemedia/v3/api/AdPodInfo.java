/*
 * Gives an ad's position within its pod and the pod's total ad count.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getAdPosition();
    int getTotalAds();
}
