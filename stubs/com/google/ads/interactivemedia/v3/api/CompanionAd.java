// Stands in for the IMA SDK's CompanionAd (not served).
package com.google.ads.interactivemedia.v3.api;

public interface CompanionAd {
}
