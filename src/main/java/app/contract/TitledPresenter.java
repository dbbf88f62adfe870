package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Exposes a title and a subtitle. onCreate accepts a null bundle.
 */
public interface TitledPresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void refresh();

    String getTitle();

    String getSubtitle();
}
