/*
 * Links EmissionHolder's image and description fields to the views with matching ids in the item
 * view, and clears them on unbind. Both lookups are optional, so a missing id leaves its field
 * null, and a found view is cast to the field's type.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class EmissionHolder_ViewBinding implements Unbinder {
  private EmissionHolder target;

  @UiThread
  public EmissionHolder_ViewBinding(EmissionHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findOptionalViewAsType(source, R.id.iv_image_article, "field 'mImage'", ImageView.class);
    target.mDescription = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmissionHolder target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mDescription = null;
  }
}
