// Stands in for the IMA SDK's UiElement (not served).
package com.google.ads.interactivemedia.v3.api;

public enum UiElement {
}
