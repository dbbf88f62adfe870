/*
 * Declares a nested callback whose only method receives a StatusError that may be null.
 */
package callback;

import androidx.annotation.Nullable;

public interface Callbacks {
    interface Callback {
        void onError(@Nullable StatusError statusError);
    }
}
