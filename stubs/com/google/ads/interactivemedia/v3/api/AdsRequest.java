// Stands in for the IMA SDK's AdsRequest (not served): it takes the request's inputs and keeps nothing.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsRequest {
    /**
     * Drops the URL; IMA keeps it.
     */
    public void setAdTagUrl(String adTagUrl) {
    }

    public void setContentProgressProvider(ContentProgressProvider provider) {
    }
}
