/*
 * Single-method listener that is handed a StatusError declared non-null.
 */
package callback;

import androidx.annotation.NonNull;

public interface ErrorCallback {

    void onError(@NonNull StatusError statusError);
}
