/*
 * Gives HeaderHolder its loading container through a plain findViewById, which yields null when
 * the id is absent, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import fr.canalplus.itele.R;

public class HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder target;

  @UiThread
  public HeaderHolder_ViewBinding(HeaderHolder target, View source) {
    this.target = target;

    target.mContainer = source.findViewById(R.id.loading_container);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
