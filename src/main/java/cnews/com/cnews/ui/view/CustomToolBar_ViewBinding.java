/*
 * Wires a CustomToolBar to its inflated views. The constructor finds each required view by id,
 * casts it and stores it in the matching toolbar field, then attaches a debouncing click listener
 * that calls the corresponding toolbar method. Each view is also kept here so unbind can detach
 * its listener later. unbind clears both the fields and the listeners and can run only once; a
 * second call throws.
 */
package cnews.com.cnews.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class CustomToolBar_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private CustomToolBar target;

  /**
   * These view references are held separately from the toolbar's fields because unbind nulls those
   * fields before it removes the listeners.
   */
  private View startFirstView;
  private View startSecondView;
  private View endFirstView;
  private View endSecondView;
  private View logoView;

  @UiThread
  public CustomToolBar_ViewBinding(CustomToolBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_start_first, "field 'mImageStartFirst' and method 'startFirstClicked'");
    target.mImageStartFirst = Utils.castView(view, R.id.iv_start_first, "field 'mImageStartFirst'", ImageView.class);
    startFirstView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls startFirstClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startFirstClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_second, "field 'mImageStartSecond' and method 'startSecondClicked'");
    target.mImageStartSecond = Utils.castView(view, R.id.iv_start_second, "field 'mImageStartSecond'", ImageView.class);
    startSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startSecondClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end_first, "field 'mImageEndFirst' and method 'endFirstClicked'");
    target.mImageEndFirst = Utils.castView(view, R.id.iv_end_first, "field 'mImageEndFirst'", ImageView.class);
    endFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.endFirstClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end_second, "field 'mImageEndSecond' and method 'endSecondClicked'");
    target.mImageEndSecond = Utils.castView(view, R.id.iv_end_second, "field 'mImageEndSecond'", ImageView.class);
    endSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.endSecondClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cnews, "field 'mLogo' and method 'logoClicked'");
    target.mLogo = Utils.castView(view, R.id.iv_cnews, "field 'mLogo'", ImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToolBar target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener views that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the toolbar drop its references to the views.
    target.mImageStartFirst = null;
    target.mImageStartSecond = null;
    target.mImageEndFirst = null;
    target.mImageEndSecond = null;
    target.mLogo = null;

    // Removing the listeners cuts the path from each view back to the toolbar through the
    // anonymous listener classes.
    startFirstView.setOnClickListener(null);
    startFirstView = null;
    startSecondView.setOnClickListener(null);
    startSecondView = null;
    endFirstView.setOnClickListener(null);
    endFirstView = null;
    endSecondView.setOnClickListener(null);
    endSecondView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
