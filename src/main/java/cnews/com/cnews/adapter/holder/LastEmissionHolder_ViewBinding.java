/*
 * Links LastEmissionHolder's date field to the view with the matching id and clears it on unbind.
 * The lookup is optional, so a layout without that id leaves the field null, and a found view is
 * cast to CustomTextView.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

public class LastEmissionHolder_ViewBinding implements Unbinder {
  private LastEmissionHolder target;

  @UiThread
  public LastEmissionHolder_ViewBinding(LastEmissionHolder target, View source) {
    this.target = target;

    target.mDateEmission = Utils.findOptionalViewAsType(source, R.id.tv_date, "field 'mDateEmission'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastEmissionHolder target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateEmission = null;
  }
}
