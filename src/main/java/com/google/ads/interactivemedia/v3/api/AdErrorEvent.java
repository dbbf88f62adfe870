/*
 * getError is declared non-null, so a listener can read the error from the event without a null
 * check.
 */
package com.google.ads.interactivemedia.v3.api;

import androidx.annotation.NonNull;

/**
 * Carries one ad error; listeners receive the event, not the error itself.
 */
public interface AdErrorEvent {
    interface AdErrorListener {
        void onAdError(@NonNull AdErrorEvent adErrorEvent);
    }
    @NonNull
    AdError getError();
}
