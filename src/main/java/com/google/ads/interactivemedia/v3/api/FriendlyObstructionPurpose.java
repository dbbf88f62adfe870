/*
 * Lists why a view may cover the ad player and converts each value to the internal constant of the
 * same name, so the two enums must keep matching names; renaming a constant on either side breaks
 * toAdStateEnum at run time.
 */
package com.google.ads.interactivemedia.v3.api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import ads.internal.InternalCompanionType;

public enum FriendlyObstructionPurpose {
    @NonNull VIDEO_CONTROLS,
    @NonNull CLOSE_AD,
    @NonNull NOT_VISIBLE,
    @NonNull OTHER;

    // Maps to the internal constant with the same name.
    @NonNull
    @KeepForSdk
    public InternalCompanionType toAdStateEnum() {
        // A constant added here without a same-named internal match makes valueOf throw
        // IllegalArgumentException.
        return InternalCompanionType.valueOf(name());
    }
}
