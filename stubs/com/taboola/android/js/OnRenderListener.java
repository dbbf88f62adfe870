// Stand-in for the Taboola SDK's OnRenderListener.
package com.taboola.android.js;

import android.webkit.WebView;

public interface OnRenderListener {
    void onRenderSuccessful(WebView webView, String placementName, int height);

    void onRenderFailed(WebView webView, String placementName, String errorMessage);
}
