package callback;

import androidx.annotation.RecentlyNonNull;

/**
 * Single-method error listener; the error it receives is annotated non-null.
 */
public interface ErrorCallback {

    void onError(@RecentlyNonNull StatusError statusError);
}
