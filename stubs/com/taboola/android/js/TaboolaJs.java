// Stand-in for the Taboola SDK's TaboolaJs: registered web views get no widget.
package com.taboola.android.js;

import android.content.Context;
import android.webkit.WebView;

public class TaboolaJs {

    private static final TaboolaJs instance = new TaboolaJs();

    public static TaboolaJs getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void registerWebView(WebView webView) {
    }

    public void setOnRenderListener(WebView webView, OnRenderListener listener) {
    }

    public void unregisterWebView(WebView webView) {
    }
}
