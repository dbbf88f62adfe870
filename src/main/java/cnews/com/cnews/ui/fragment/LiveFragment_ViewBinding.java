/*
 * Assigns the four views LiveFragment uses to its fields by id from the inflated layout, and
 * clears them on unbind. Binding throws if a required view is missing or has another type, and
 * unbind works once: a second call throws IllegalStateException.
 */
package cnews.com.cnews.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.canalplus.itele.R;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.simpleSwipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmallContainer = Utils.findRequiredViewAsType(source, R.id.small_container, "field 'mSmallContainer'", RelativeLayout.class);
        target.mListContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mListContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so the check above catches any repeat call.
        this.target = null;

        // Nulling the fields is what makes the fragment's view null checks skip work after unbind.
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mSmallContainer = null;
        target.mListContainer = null;
    }
}
