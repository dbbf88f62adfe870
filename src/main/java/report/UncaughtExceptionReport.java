/*
 * Turns a Throwable into an event report that adds its message and a filtered stack trace to the
 * common fields from BaseEventReport. The constructor captures both values once, and toJsonBody
 * later adds them under exceptionMessage and exceptionStackTrace.
 */
package report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taboola.android.utils.StringUtils;
import com.taboola.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class UncaughtExceptionReport extends BaseEventReport {

    private final String message;
    private final String stackTrace;

    public UncaughtExceptionReport(Context context, Throwable throwable) {
        super(context);

        // The message may be null. It is stored as is and goes through nullToEmpty only when the
        // JSON is built.
        this.message = throwable.getMessage();
        this.stackTrace = stackTraceString(throwable);
    }

    @NonNull
    private String stackTraceString(Throwable throwable) {
        final List<StackTraceElement> filteredStackTraceList = new ArrayList<>();
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            // Leave out null frames and frames mentioning the zygote
            if (stackTraceElement != null && !stackTraceElement.toString().toLowerCase().contains("zygote")) {
                filteredStackTraceList.add(stackTraceElement);
            }
        }

        // Renders the kept frames as one bracketed, comma-separated string, for example
        // [a.B.c(B.java:10), d.E.f(E.java:3)]. When no frames are kept, the result is [].
        return Arrays.toString(filteredStackTraceList.toArray());
    }

    @Override
    public JSONObject toJsonBody() {
        try {
            final JSONObject jsonObject = super.toJsonBody();
            jsonObject.put("exceptionMessage", StringUtils.nullToEmpty(this.message));
            jsonObject.put("exceptionStackTrace", StringUtils.nullToEmpty(this.stackTrace));

            return jsonObject;
        } catch (Exception e) {
            Logger.e("GlobalExceptionReport", "GlobalExceptionReport | getJsonBody | Failed to extract Json from object.");
            return new JSONObject();
        }
    }

    @Override
    String getEventType() {
        return "UncaughtException";
    }
}
