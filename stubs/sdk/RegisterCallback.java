// Stands in for the SDK's RegisterCallback type (not served).
package sdk;

public interface RegisterCallback {
}
