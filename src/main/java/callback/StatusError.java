/*
 * Immutable pair of an integer status code and a non-null status message, both fixed at
 * construction.
 */
package callback;

import androidx.annotation.NonNull;

public class StatusError {

    private final int code;
    private final String message;

    public StatusError(int statusCode, @NonNull String statusMessage) {
        this.code = statusCode;
        this.message = statusMessage;
    }

}
