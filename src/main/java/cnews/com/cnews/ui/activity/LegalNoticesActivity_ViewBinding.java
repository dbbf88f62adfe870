/*
 * Looks up the activity's web view and toolbar in the given root view and assigns them to its
 * fields, failing if either view is missing or has the wrong type; unbind clears both fields.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomToolBar;

import fr.canalplus.itele.R;

public class LegalNoticesActivity_ViewBinding implements Unbinder {
  private LegalNoticesActivity target;

  @UiThread
  public LegalNoticesActivity_ViewBinding(LegalNoticesActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalNoticesActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
  }
}
