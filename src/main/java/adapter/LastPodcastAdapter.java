/*
 * Lists podcasts as single text rows, reusing the last-emission row layout and holder, and passes
 * a tapped podcast to the PodcastCallback. The list is held as given with no setter, so changes
 * made to it elsewhere need an external notify to show.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.PodcastCallback;

import cnews.com.cnews.adapter.holder.LastEmissionHolder;
import cnews.com.cnews.data.model.podcast.Podcast;

import fr.canalplus.itele.R;

import java.util.List;

public class LastPodcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Podcast> podcasts;
    private PodcastCallback listener;

    public LastPodcastAdapter(List<Podcast> podcasts, PodcastCallback listener) {
        this.listener = listener;
        this.podcasts = podcasts;
    }

    @Override
    public int getItemCount() {
        return podcasts.size();
    }

    private Podcast getPodcast(int position) {
        return podcasts.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LastEmissionHolder emissionHolder = (LastEmissionHolder) holder;
        // The podcast title is written through the holder's date text setter.
        emissionHolder.setDateText(getPodcast(position).getTitle());
        // The click lambda captures the bind-time position, and onItemClicked reads the podcast at
        // that index when tapped.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_emission, parent, false);
        return new LastEmissionHolder(view);
    }

    private void onItemClicked(int position, View v) {
        listener.onPodcastSelected(podcasts.get(position));
    }
}
