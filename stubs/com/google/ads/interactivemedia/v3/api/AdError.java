// Stands in for the IMA SDK's AdError (not served).
package com.google.ads.interactivemedia.v3.api;

public abstract class AdError extends Exception {
    public abstract int getErrorCodeNumber();
}
