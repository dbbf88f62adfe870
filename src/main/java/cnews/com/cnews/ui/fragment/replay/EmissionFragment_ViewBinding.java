/*
 * ButterKnife binding for EmissionFragment: the constructor finds the swipe layout and the
 * recycler view by id in the inflated view and assigns them to the fragment's fields. It fails
 * when a required view is missing or has another type. unbind then clears both fields and drops
 * the target.
 */
package cnews.com.cnews.ui.fragment.replay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class EmissionFragment_ViewBinding implements Unbinder {
  private EmissionFragment target;

  @UiThread
  public EmissionFragment_ViewBinding(EmissionFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.simpleSwipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_emissions, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmissionFragment target = this.target;
    // A second unbind throws, so it must run only once per bound view, as onDestroyView does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
