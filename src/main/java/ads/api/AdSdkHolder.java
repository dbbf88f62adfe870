/*
 * Adds no members, so an AdSdkHolder is used only through AdSdkPlayer's methods.
 */
package ads.api;

public interface AdSdkHolder extends AdSdkPlayer {
}
