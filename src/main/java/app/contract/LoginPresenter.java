package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * onCreate accepts a null bundle, and the user name is read back as a String.
 */
public interface LoginPresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void onResume();

    String getUserName();

    void setLoading(boolean loading);
}
