/*
 * Shows the web page whose address arrives in the intent extra "URL_KEY", inside a WebView below a
 * custom toolbar. onCreate shows a progress indicator, records a screen view, and, when the
 * network is available, enables JavaScript and DOM storage, sets a custom user agent, hides
 * scrollbars and loads the page. Without a network it hides the progress and shows an error dialog
 * whose action closes the screen. The chrome client hides the progress once loading completes, and
 * the web client keeps link navigation inside the same WebView.
 */
package cnews.com.cnews.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cnews.com.cnews.ui.view.CustomToolBar;

import fr.canalplus.itele.R;

import util.ArticleWebChromeClient;
import util.AppUtils;

import listener.ToolbarActions;
import listener.ToolbarListener;

public class LegalNoticesActivity extends BaseActivity {

  // region Butter Knife
  @BindView(R.id.webview)
  protected WebView mWebView;

  @BindView(R.id.toolbar)
  protected CustomToolBar mToolbar;
  // endregion

  @Override
  protected void onViewBindCompleted() {
    super.onViewBindCompleted();

    setupToolbar();
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_legal_notices);
    showProgress();
    // When the extra is absent, no page is loaded and the progress shown above is not dismissed
    // here.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("URL_KEY")) {
      AppUtils.trackScreen("webview : " + getIntent().getExtras().getString("URL_KEY"));
      if (AppUtils.isNetworkAvailable(this)) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUserAgentString("cnews-ua");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(getIntent().getExtras().getString("URL_KEY"));
        mWebView.setWebChromeClient(createWebChromeClient());
        mWebView.setWebViewClient(createWebViewClient());
      } else {
        dismissProgressIfShowing();
        showMessageDialog(R.string.error_message_network, createFinishAction());
      }
    }
  }

  @NonNull
  private WebViewClient createWebViewClient() {
    return new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

      }

      // Keep navigation inside this WebView
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the URL was handled, so clicked links open in this view
        // instead of being handed to another app.
        return true;
      }
    };
  }

  private Runnable createFinishAction() {
    return this::finishActivity;
  }

  @NonNull
  private WebChromeClient createWebChromeClient() {
    return new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Progress runs from 0 to 100, so the indicator is only hidden once the page has fully
        // loaded, not on partial progress.
        if (progress == 100) {
          dismissProgressIfShowing();
        }
      }

      @Nullable
      @Override
      public Bitmap getDefaultVideoPoster() {
        // A new ArticleWebChromeClient is built on each call just to supply its poster image.
        return new ArticleWebChromeClient(LegalNoticesActivity.this).getDefaultVideoPoster();
      }
    };
  }

  private void setupToolbar() {
    mToolbar.setToolbarListener(new ToolbarListener() {
      @Override
      public void onStartFirst() {
        // Here "this" is the anonymous ToolbarListener, not the activity, so ToolbarActions
        // receives the listener.
        ToolbarActions.onStartFirst(this);
      }

      @Override
      public void onStartSecond() {
        ToolbarActions.onStartSecond(this);
      }

      @Override
      public void onEndFirst() {
        // The first end button closes this screen.
        finish();
      }

      @Override
      public void onEndSecond() {
        ToolbarActions.onEndSecond(this);
      }

      @Override
      public void onLogo() {
        startMainActivity();
      }
    });
  }

  private void finishActivity() {
    finish();
  }
}
