/*
 * Shows tag strings as rows and, on a tap, asks the ArticleEventListener to open the main screen
 * for that tag. The adapter works on its own copy of the tags, which setTags empties and refills
 * before refreshing.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.ArticleEventListener;

import cnews.com.cnews.adapter.holder.TagHolder;

import fr.canalplus.itele.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> tags;
    private ArticleEventListener listener;

    public TagAdapter(List<String> tags, ArticleEventListener listener) {
        this.listener = listener;
        // Copies the caller's tags, so setTags can clear this list without touching the caller's
        // list, even when the same list is passed back in.
        this.tags = new ArrayList<>(tags);
    }

    /**
     * Clears and refills the adapter's own copy, so the caller's list is never changed.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    private String getTag(int position) {
        return tags.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagHolder podcastsHolder = (TagHolder) holder;
        podcastsHolder.bindTag(getTag(position));
        // The lambda captures the bind-time position, and onTagClicked reads the tag at that index
        // when tapped.
        holder.itemView.setOnClickListener(v -> onTagClicked(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new TagHolder(view);
    }

    private void onTagClicked(int position, View v) {
        // Passes the tag string as shown in the row.
        listener.openMainWithTag(getTag(position));
    }

}
