// Stands in for the IMA SDK's TestingConfiguration (not served).
package com.google.ads.interactivemedia.v3.impl.data;

public interface TestingConfiguration {
}
