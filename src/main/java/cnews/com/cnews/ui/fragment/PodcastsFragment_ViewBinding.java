/*
 * Assigns the swipe layout and podcast grid of PodcastsFragment by id and clears both on unbind; a
 * missing view throws at bind time, and a second unbind throws IllegalStateException.
 */
package cnews.com.cnews.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class PodcastsFragment_ViewBinding implements Unbinder {
    private PodcastsFragment target;

    @UiThread
    public PodcastsFragment_ViewBinding(PodcastsFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.simpleSwipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_podcasts, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PodcastsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields marks the binding as spent for the check above.
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
    }
}
