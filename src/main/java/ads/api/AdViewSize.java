/*
 * Exposes the ad view group and its int size, while ViewSizeListener gets change callbacks that
 * carry no values.
 */
package ads.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface AdViewSize {
    interface ViewSizeListener {
        void onViewSizeChanged();
    }

    @NonNull
    ViewGroup getViewGroup();
    int getHeight();
    int getWidth();
}
