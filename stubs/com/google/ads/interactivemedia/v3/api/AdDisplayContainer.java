// Stands in for the IMA SDK's AdDisplayContainer (not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdDisplayContainer {
}
