package ads.api;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdError;

/**
 * Carries one ad error; listeners receive the source, not the error itself.
 */
public interface AdErrorSource {
    interface ErrorListener {
        void onAdError(@NonNull AdErrorSource errorSource);
    }
    @NonNull
    AdError getError();
}
