// Stands in for the IMA SDK's ContentProgressProvider (not served).
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
