package app.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.contract.ActivityPresenter;
import app.contract.EditionView;

import cnews.com.cnews.ui.activity.NavigatorEditionActivity;

public class EditionPresenter implements ActivityPresenter {

    private final EditionView view;

    public EditionPresenter(EditionView view) {
        this.view = view;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // A null bundle opens nothing. The URL page is opened in both branches. The presence of
        // IS_NATIONAL_KEY decides whether a label follows, and its value picks which one.
        if (bundle != null) {
            if (bundle.containsKey(NavigatorEditionActivity.IS_NATIONAL_KEY)) {
                view.openPage(bundle.getString(NavigatorEditionActivity.URL_KEY));
                if (bundle.getBoolean(NavigatorEditionActivity.IS_NATIONAL_KEY)) {
                    view.showNationalEdition();
                } else {
                    view.showRegionalEdition();
                }
            } else {
                view.openPage(bundle.getString(NavigatorEditionActivity.URL_KEY));
            }
        }
    }
}
