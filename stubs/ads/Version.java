// Stands in for the ad SDK's Version type (not served).
package ads;

public interface Version {
}
