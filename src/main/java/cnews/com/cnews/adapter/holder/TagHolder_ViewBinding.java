/*
 * ButterKnife binding for TagHolder. It finds the optional tag name view by id and assigns it to
 * the holder, and unbind nulls that field. A second unbind throws because the target was already
 * cleared.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class TagHolder_ViewBinding implements Unbinder {
  private TagHolder target;

  @UiThread
  public TagHolder_ViewBinding(TagHolder target, View source) {
    this.target = target;

    target.mName = Utils.findOptionalViewAsType(source, R.id.tvTagName, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
