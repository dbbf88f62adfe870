// Stand-in for the Didomi consent SDK's DidomiNotReadyException.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
}
