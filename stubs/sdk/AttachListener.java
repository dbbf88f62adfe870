// Stands in for the SDK's AttachListener type (not served).
package sdk;

public interface AttachListener {
}
