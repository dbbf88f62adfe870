package app.contract;

import android.os.Bundle;

/**
 * Detaching the view and destroying the presenter are separate calls.
 */
public interface DetachablePresenter {
    void onCreate(Bundle savedInstanceState);

    void setLoading(boolean loading);

    void detachView();

    void onDestroy();
}
