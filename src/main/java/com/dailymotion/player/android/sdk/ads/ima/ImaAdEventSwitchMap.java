package com.dailymotion.player.android.sdk.ads.ima;

// Maps ad event type ordinals to switch case indices
public abstract class ImaAdEventSwitchMap {
    /**
     * Holds 1 to 13 for known constants. 0 means unmapped, which lands in a switch default.
     */
    public static final int[] $SwitchMap$m0$d_2$b_2;

    static {
        // Sized from the runtime values(), so every ordinal is a valid index.
        int[] mapping = new int[m0.d_2.b_2.values().length];
        try {
            // Each entry is guarded on its own. A constant missing from the runtime enum leaves
            // its slot at 0 and does not abort the rest.
            mapping[m0.d_2.b_2.LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.CONTENT_PAUSE_REQUESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.ALL_ADS_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.CLICKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.STARTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.COMPLETED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.FIRST_QUARTILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.MIDPOINT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.THIRD_QUARTILE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.PAUSED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.RESUMED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[m0.d_2.b_2.SKIPPED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$m0$d_2$b_2 = mapping;
    }
}
