/*
 * Builds, once at class load, a lookup from each IMA ad event type's ordinal to a fixed case
 * number from 1 to 13. A switch on those numbers then does not depend on the order of the
 * library's enum constants.
 */
package com.dailymotion.player.android.sdk.ads.ima;

import com.google.ads.interactivemedia.v3.api.AdEvent;

// Maps ad event type ordinals to switch case indices
public abstract class ImaAdEventSwitchMap {
    /**
     * Indexed by AdEventType.ordinal(); the STARTED slot holds 6, while any type not listed below
     * keeps the default 0.
     */
    public static final int[] AD_EVENT_TYPE_CASES;

    static {
        // Sized from the enum at runtime, so every ordinal of the loaded library is a valid index.
        int[] mapping = new int[AdEvent.AdEventType.values().length];
        // Each lookup is guarded separately: if a constant is missing from the loaded library,
        // only that mapping is skipped and the rest still fill in.
        try {
            mapping[AdEvent.AdEventType.LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.CLICKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.STARTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.COMPLETED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.FIRST_QUARTILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.MIDPOINT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.THIRD_QUARTILE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.PAUSED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.RESUMED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdEvent.AdEventType.SKIPPED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        AD_EVENT_TYPE_CASES = mapping;
    }
}
