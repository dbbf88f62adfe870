package ads.api;

import androidx.annotation.NonNull;

/**
 * Requests ads; results arrive through the added loaded and error listeners, not return values.
 */
public interface AdLoaderSource {
    interface AdsLoadedListener {
        void onAdsLoaded(@NonNull AdsManagerHolder holder);
    }

    void addErrorListener(@NonNull AdErrorSource.ErrorListener errorListener);

    void requestAds(@NonNull AdsRequest adsRequest);

    void addAdsLoadedListener(@NonNull AdsLoadedListener adsLoadedListener);
}
