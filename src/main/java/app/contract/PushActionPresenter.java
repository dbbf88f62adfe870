package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cnews.com.cnews.data.model.push.Action;

/**
 * Presenter for push actions, dialogs and ads. handleNotification accepts a null bundle.
 */
public interface PushActionPresenter {
    void showMessage(String message);

    void refresh();

    void handleAction(Action action);

    void handleNotification(@Nullable Bundle bundle, boolean firstShow);

    void dismissDialog();

    boolean onAdLoaded();

    void loadAds();

    void setLoading(boolean loading);

    void retry();

    void onDestroy();
}
