/*
 * Serializes one crash report to JSON. The constructor keeps the app package, exception text,
 * device id and stack trace, and passes the SDK version and timestamp to ReportBase. toJson writes
 * six string fields under fixed keys. If a put throws JSONException, it logs the error and returns
 * the object filled up to the failing key, so it never returns null.
 */
package taboola.report;

import com.taboola.android.utils.StringUtils;
import com.taboola.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalExceptionReport extends ReportBase {

    private static final String TAG = "a";
    private final String packageName;
    private final String exception;
    private final String deviceId;
    private final String stackTrace;

    public GlobalExceptionReport(String packageName, String exception, String sdkVersion, String timestamp, String deviceId, String stackTrace) {
        super(sdkVersion, timestamp);
        this.packageName = packageName;
        this.exception = exception;
        this.deviceId = deviceId;
        this.stackTrace = stackTrace;
    }

    /**
     * Exception, device id and stack trace pass through StringUtils.nullToEmpty; package name, version and timestamp
     * go in as given.
     */
    public JSONObject toJson() {
        JSONObject jsonResponse = new JSONObject();
        try {
            // A null packageName, sdkVersion or timestamp leaves its key out, because
            // JSONObject.put with a null value removes the name.
            jsonResponse.put("packageName", this.packageName);
            jsonResponse.put("exception", StringUtils.nullToEmpty(this.exception));
            // This key is sdk_version with an underscore while the others are camelCase, so
            // readers of the JSON must match it exactly.
            jsonResponse.put("sdk_version", this.sdkVersion);
            jsonResponse.put("timestamp", this.timestamp);
            jsonResponse.put("deviceId", StringUtils.nullToEmpty(this.deviceId));
            jsonResponse.put("stackTrace", StringUtils.nullToEmpty(this.stackTrace));
            return jsonResponse;
        } catch (JSONException e) {
            Logger.e(TAG, "GlobalExceptionReport | getJsonBody | Failed to extract Json from object.");
            return jsonResponse;
        }
    }
}
