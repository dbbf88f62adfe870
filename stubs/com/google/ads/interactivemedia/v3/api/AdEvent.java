// Stands in for the IMA SDK's AdEvent (not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        LOADED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED, CLICKED, STARTED, COMPLETED,
        FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, PAUSED, RESUMED, SKIPPED
    }

    AdEventType getType();

    Ad getAd();
}
