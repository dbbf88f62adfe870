package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Creation and release only. onCreate accepts a null bundle.
 */
public interface StoppablePresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void release();
}
