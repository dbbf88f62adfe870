package callback;

import androidx.annotation.RecentlyNonNull;

/**
 * Status code and message, both fixed at construction and never reassigned.
 */
public class StatusError {

    private final int code;
    private final String message;

    public StatusError(int statusCode, @RecentlyNonNull String statusMessage) {
        this.code = statusCode;
        this.message = statusMessage;
    }

}
