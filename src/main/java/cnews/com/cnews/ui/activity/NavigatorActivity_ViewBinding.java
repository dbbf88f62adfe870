/*
 * Binds NavigatorActivity's WebView and toolbar from the source view by id and type, throwing if
 * either is missing. unbind nulls both fields and throws if it is called a second time.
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

public class NavigatorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private NavigatorActivity target;

  @UiThread
  public NavigatorActivity_ViewBinding(NavigatorActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
  }
}
