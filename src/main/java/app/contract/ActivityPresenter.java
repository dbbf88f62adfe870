/*
 * Presenter contract with only a creation hook that takes optional saved state.
 */
package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ActivityPresenter {
    void onCreate(@Nullable Bundle savedInstanceState);
}
