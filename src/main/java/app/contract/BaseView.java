package app.contract;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;

public interface BaseView {
    void showProgress();

    void dismissProgressIfShowing();

    /**
     * Receives a RepositoryCallback.ErrorType value, whatever the parameter name says.
     */
    void showError(@NonNull RepositoryCallback.ErrorType throwable);
}
