/*
 * Shared view callbacks for showing progress and for errors grouped by
 * RepositoryCallback.ErrorType.
 */
package app.contract;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;

public interface BaseView {
    void showProgress();

    void dismissProgressIfShowing();

    void showError(@NonNull RepositoryCallback.ErrorType errorType);
}
