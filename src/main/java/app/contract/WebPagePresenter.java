/*
 * Unlike several other presenter contracts here, this one has no onDestroy.
 */
package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Creation and page tracking only. onCreate accepts a null bundle.
 */
public interface WebPagePresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void trackPage();
}
