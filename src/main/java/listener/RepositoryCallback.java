/*
 * Errors carry no message or exception, only one of the two ErrorType values.
 */
package listener;

/**
 * Result of a repository request: the loaded data, or the kind of error.
 */
public interface RepositoryCallback<T> {

    void onSuccess(T result);

    void onError(ErrorType errorType);

    enum ErrorType {
        NETWORK, SERVER
    }
}
