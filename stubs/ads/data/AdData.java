// Stands in for the ad SDK's AdData type (not served).
package ads.data;

public interface AdData {
}
