// Stands in for the IMA SDK's UniversalAdId (not served).
package com.google.ads.interactivemedia.v3.api;

public interface UniversalAdId {
}
