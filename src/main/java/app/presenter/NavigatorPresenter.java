/*
 * Opens a web page from the URL in the creation bundle and keeps that URL and the kiosk edition
 * tag for tracking. Both values come only from onCreate, so trackPage reports anything only after
 * onCreate has run.
 */
package app.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.contract.NavigatorView;
import app.contract.WebPagePresenter;

import cnews.com.cnews.ui.activity.NavigatorActivity;

public class NavigatorPresenter implements WebPagePresenter {
    private String pdfEdition;
    /**
     * Starts empty and pdfEdition starts null, so trackPage reports nothing until onCreate receives
     * the keys.
     */
    private String webviewUrl = "";
    private final NavigatorView view;

    public NavigatorPresenter(NavigatorView view) {
        this.view = view;
    }

    /**
     * Each label is sent only when its value is non-empty, and isEmpty also treats null as empty.
     * For example, tag "12" and no URL sends just "PDF : edition 12".
     */
    @Override
    public void trackPage() {
        if (!TextUtils.isEmpty(pdfEdition)) {
            view.trackPage("PDF : edition " + pdfEdition);
        }
        if (!TextUtils.isEmpty(webviewUrl)) {
            view.trackPage("webview : " + webviewUrl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(NavigatorActivity.URL_KEY)) {
                webviewUrl = bundle.getString(NavigatorActivity.URL_KEY);
                view.openPage(webviewUrl);
            }
            if (bundle.containsKey(NavigatorActivity.TAG_KIOSK_KEY)) {
                pdfEdition = bundle.getString(NavigatorActivity.TAG_KIOSK_KEY);
            }
        }
    }
}
