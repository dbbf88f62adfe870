/*
 * Read-only description of a view that covers the ad player; callers need no null check on the
 * view or purpose, but must check the detailed reason.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Friendly obstruction's view and purpose; only the detailed reason may be null.
 */
public interface FriendlyObstruction {
    @Nullable
    String getDetailedReason();

    @NonNull
    FriendlyObstructionPurpose getPurpose();

    @NonNull
    View getView();
}
