/*
 * Ad request treated as a session: a settable ad tag URL and AdDisplayContainer and a read-only
 * content source id, on top of AdSessionBase's id, tag and event data.
 */
package ads.api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;

public interface AdsRequest extends AdSessionBase {
    void setAdTagUrl(@NonNull String adTagUrl);

    @KeepForSdk
    @NonNull
    String getAdTagUrl();

    @NonNull
    String getContentSourceId();

    @NonNull
    AdDisplayContainer getAdDisplayContainer();

    void setAdDisplayContainer(@NonNull AdDisplayContainer adDisplayContainer);
}
