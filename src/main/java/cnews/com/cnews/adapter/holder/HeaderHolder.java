/*
 * Holder for the loading row shown while more items load. It looks up its container view directly
 * in the constructor and reads the progress_container size.
 */
package cnews.com.cnews.adapter.holder;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fr.canalplus.itele.R;

/**
 * Set holder for progress bar loading load more
 **/
public class HeaderHolder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.loading_container)
    protected View mContainer;

    private final int progressContainerSize;

    public HeaderHolder(View itemView) {
        super(itemView);

        mContainer = itemView.findViewById(R.id.loading_container);
        // getDimension returns the size in pixels as a float, and the cast truncates it to an int.
        progressContainerSize = (int) itemView.getContext().getResources().getDimension(R.dimen.progress_container);
    }
}
