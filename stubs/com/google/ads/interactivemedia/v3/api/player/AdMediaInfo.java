// Stands in for the IMA SDK's AdMediaInfo (not served).
package com.google.ads.interactivemedia.v3.api.player;

public interface AdMediaInfo {
    String getUrl();
}
