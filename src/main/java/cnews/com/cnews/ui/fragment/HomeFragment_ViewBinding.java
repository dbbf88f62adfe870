/*
 * Binds HomeFragment's views by id and wires the two live layouts to their click handlers, then
 * undoes both in unbind. Each lookup throws if the view is missing or has the wrong type, naming
 * the field in the message. The two clickable views are kept so unbind can remove their listeners.
 * After unbind the fragment's view fields are null, which HomeFragment's null checks rely on.
 */
package cnews.com.cnews.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept only so unbind can clear the listeners on these views.
     */
    private View viewWatchLive;
    private View viewRadioLive;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils
                .findRequiredViewAsType(source, R.id.simpleSwipeRefreshLayout, "field 'mSwipeRefresh'",
                        SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'mRecyclerView'",
                RecyclerView.class);
        View view = Utils
                .findRequiredView(source, R.id.layout_watch_live, "field 'mWatchLive' and method 'navigateToLive'");
        target.mWatchLive = Utils.castView(view, R.id.layout_watch_live, "field 'mWatchLive'", ConstraintLayout.class);
        viewWatchLive = view;
        // The debouncing listener drops a click that comes too soon after another, so a fast
        // double tap opens the live tab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.navigateToLive();
            }
        });
        view = Utils
                .findRequiredView(source, R.id.layout_radio_live, "field 'mRadioLive' and method 'onPlayRadioClicked'");
        target.mRadioLive = Utils.castView(view, R.id.layout_radio_live, "field 'mRadioLive'", ConstraintLayout.class);
        viewRadioLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlayRadioClicked();
            }
        });
        target.mTVLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTVLive'", CustomTextView.class);
        target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'mLayoutCategory'",
                RelativeLayout.class);
        target.mTVCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTVCategory'",
                CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mWatchLive = null;
        target.mRadioLive = null;
        target.mTVLive = null;
        target.mLayoutCategory = null;
        target.mTVCategory = null;

        // The anonymous listeners capture the fragment, so removing them stops these views from
        // holding it after unbind.
        viewWatchLive.setOnClickListener(null);
        viewWatchLive = null;
        viewRadioLive.setOnClickListener(null);
        viewRadioLive = null;
    }
}
