package app.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.contract.SearchResultView;
import app.contract.StoppablePresenter;

import cnews.com.cnews.ui.activity.NavigatorActivity;

public class NavigatorPresenter implements StoppablePresenter {
    private String pdfEdition;
    /**
     * Starts empty and pdfEdition starts null, so release reports nothing until onCreate receives
     * the keys.
     */
    private String webviewUrl = "";
    private final SearchResultView view;

    public NavigatorPresenter(SearchResultView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Each non-empty value is reported on its own, so both lines can be shown.
        if (!TextUtils.isEmpty(pdfEdition)) {
            view.showResults("PDF : edition " + pdfEdition);
        }
        if (!TextUtils.isEmpty(webviewUrl)) {
            view.showResults("webview : " + webviewUrl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(NavigatorActivity.URL_KEY)) {
                webviewUrl = bundle.getString(NavigatorActivity.URL_KEY);
                view.showQuery(webviewUrl);
            }
            if (bundle.containsKey(NavigatorActivity.TAG_KIOSK_KEY)) {
                pdfEdition = bundle.getString(NavigatorActivity.TAG_KIOSK_KEY);
            }
        }
    }
}
