package taboola.report;

import com.taboola.android.utils.e_2;
import com.taboola.android.utils.f_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exception report whose fields are serialized into a JSON body by toJson.
 */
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
     * Exception, device id and stack trace pass through e_2.b; package name, version and timestamp
     * go in as given.
     */
    public JSONObject toJson() {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("packageName", this.packageName);
            jsonResponse.put("exception", e_2.b(this.exception));
            jsonResponse.put("sdk_version", this.sdkVersion);
            jsonResponse.put("timestamp", this.timestamp);
            jsonResponse.put("deviceId", e_2.b(this.deviceId));
            jsonResponse.put("stackTrace", e_2.b(this.stackTrace));
            return jsonResponse;
        } catch (JSONException e) {
            f_2.b(TAG, "GlobalExceptionReport | getJsonBody | Failed to extract Json from object.");
            return jsonResponse;
        }
    }
}
