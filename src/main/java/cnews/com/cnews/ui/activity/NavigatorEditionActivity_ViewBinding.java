/*
 * Binds four views of NavigatorEditionActivity: the WebView, the toolbar, the background layout
 * and the edition label. Each is looked up by id and required type, so a missing or mistyped view
 * throws when binding. unbind clears all four fields and refuses a second call with
 * IllegalStateException.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;
import cnews.com.cnews.ui.view.CustomToolBar;

import fr.canalplus.itele.R;

public class NavigatorEditionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there uses it to reject repeated unbinding.
   */
  private NavigatorEditionActivity target;

  @UiThread
  public NavigatorEditionActivity_ViewBinding(NavigatorEditionActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'mLayout'", ConstraintLayout.class);
    target.mTVEdition = Utils.findRequiredViewAsType(source, R.id.tv_type_edition, "field 'mTVEdition'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigatorEditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mLayout = null;
    target.mTVEdition = null;
  }
}
