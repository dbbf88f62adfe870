/*
 * Looks up the push dialog layout under the given root and attaches a click listener that forwards
 * to the activity. On unbind it detaches that listener and drops both references.
 */
package cnews.com.cnews.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

/**
 * Wires the background layout's click to onBackgroundClicked.
 */
public class PushDialogActivity_ViewBinding implements Unbinder {
  private PushDialogActivity target;

  private View pushDialogLayout;

  @UiThread
  public PushDialogActivity_ViewBinding(final PushDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_push_dialog, "method 'onBackgroundClicked'");
    pushDialogLayout = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // processed, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    pushDialogLayout.setOnClickListener(null);
    pushDialogLayout = null;
  }
}
