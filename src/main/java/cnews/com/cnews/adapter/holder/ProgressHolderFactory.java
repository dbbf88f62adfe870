/*
 * Supplies the loading row for paginated RecyclerView lists. It inflates the custom_progress
 * layout without attaching it to the parent and wraps it in a HeaderHolder; binding does nothing
 * because the row carries no data.
 */
package cnews.com.cnews.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.recycler.LoadingListItemCreator;

import fr.canalplus.itele.R;

public class ProgressHolderFactory implements LoadingListItemCreator {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.custom_progress, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // nothing
    }

}
