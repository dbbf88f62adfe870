/*
 * Per-session view of an ad: optional AdData, a non-null id and opaque tag object, IMA error and
 * event info without nullness annotations, and a settable timestamp.
 */
package ads.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import ads.data.AdData;

public interface AdSessionBase {
    @Nullable
    AdData getAdData();

    @NonNull
    String getAdId();

    @NonNull
    Object getTag();

    AdError getAdErrorInfo();

    AdEvent getAdEventInfo();

    void setTimestamp(long time);
}
