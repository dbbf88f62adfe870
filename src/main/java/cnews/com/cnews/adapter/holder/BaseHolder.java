/*
 * A base RecyclerView holder: its constructor injects a lazily created Picasso from the
 * application's component, then binds ButterKnife view fields. Subclass @BindView fields are
 * therefore set before the subclass constructor body runs.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cnews.com.cnews.CNewsApplication;

import com.squareup.picasso.Picasso;

import dagger.Lazy;

import javax.inject.Inject;

public class BaseHolder extends RecyclerView.ViewHolder {

    @Inject
    protected Lazy<Picasso> picassoLazy;

    public BaseHolder(View itemView) {
        super(itemView);
        CNewsApplication.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The Lazy creates the Picasso on the first call, and later calls return that same instance.
     */
    public Picasso getPicasso() {
        return picassoLazy.get();
    }
}
