// Stands in for the ad SDK's LoaderConfig type (not served).
package ads.display;

public interface LoaderConfig {
}
