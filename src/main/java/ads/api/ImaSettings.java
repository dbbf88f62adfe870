/*
 * Read side of SDK settings: a testing configuration, a language string, a debug flag and a map of
 * string feature flags keyed by name.
 */
package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public interface ImaSettings {
    @KeepForSdk
    @NonNull
    TestingConfiguration getTestingConfig();

    @NonNull
    String getLanguage();

    boolean isDebugMode();

    @NonNull
    Map<String,String> getFeatureFlags();
}
