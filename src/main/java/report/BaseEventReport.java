/*
 * Builds the shared JSON body of an event report: the device advertising id, the event type, a
 * timestamp, and app and device details. Subclasses supply the event type through getEventType.
 * They may extend toJsonBody by adding fields to the object it returns, as UncaughtExceptionReport
 * does.
 */
package report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.advertisingid.AdvertisingIdInfo;
import com.taboola.android.utils.SdkDetailsHelper;
import com.taboola.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventReport {

    private final Context context;

    public BaseEventReport(Context context) {
        this.context = context;
    }

    /**
     * Fills a new object on each call, so the time field reflects the moment of the call. A failed
     * package lookup or a JSON error propagates to the caller.
     */
    public JSONObject toJsonBody() throws PackageManager.NameNotFoundException, JSONException {
        JSONObject globalReportJson = new JSONObject();

        // When the advertising-id info object is missing, a null id is passed on rather than
        // dereferencing the object.
        AdvertisingIdInfo advertisingIdInfo = Taboola.getTaboolaImpl().getAdvertisingIdInfo();
        globalReportJson.put("device_id", StringUtils.nullToEmpty(advertisingIdInfo != null ? advertisingIdInfo.getAdvertisingId() : null));
        globalReportJson.put("event_type", getEventType());
        // Local time with milliseconds and a numeric zone offset such as +0100. Locale.US keeps
        // the digits ASCII whatever the device locale is.
        globalReportJson.put("time", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)).format(new Date(System.currentTimeMillis())));

        PackageInfo info = SdkDetailsHelper.getPackageInfo(context);
        globalReportJson.put("app_version", StringUtils.nullToEmpty(info.versionName));
        globalReportJson.put("appid", StringUtils.nullToEmpty(info.packageName));
        globalReportJson.put("sdk_version", "2.9.0");
        // The app name and device model are HTML-escaped, so characters such as & and < arrive as
        // entities.
        globalReportJson.put("app", android.text.TextUtils.htmlEncode(SdkDetailsHelper.getApplicationName(context)));
        globalReportJson.put("model", android.text.TextUtils.htmlEncode(SdkDetailsHelper.getDeviceName()));
        globalReportJson.put("os_name", "Android");
        globalReportJson.put("os_version", Build.VERSION.RELEASE);

        return globalReportJson;
    }

    /**
     * Package-private, so only subclasses in this package can supply the event_type value.
     */
    abstract String getEventType();
}
