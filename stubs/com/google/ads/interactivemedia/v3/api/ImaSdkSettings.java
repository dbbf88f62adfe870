// Stands in for the IMA SDK's ImaSdkSettings (not served).
package com.google.ads.interactivemedia.v3.api;

public interface ImaSdkSettings {
}
