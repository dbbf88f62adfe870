/*
 * Shows podcasts as rows with an image and the updated date formatted as dd/MM/yyyy, and passes a
 * tapped podcast to the PodcastCallback. The caller's list object is kept, and setPodcasts clears
 * and refills that same list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.PodcastCallback;
import util.AppUtils;

import cnews.com.cnews.adapter.holder.PodcastsHolder;
import cnews.com.cnews.data.model.podcast.Podcast;

import fr.canalplus.itele.R;

import java.util.List;

public class PodcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Podcast> podcasts;
    private PodcastCallback listener;

    public PodcastAdapter(List<Podcast> emissions, PodcastCallback listener) {
        this.listener = listener;
        this.podcasts = emissions;
    }

    public void setPodcasts(List<Podcast> podcasts) {
        // Clears the caller's own list, so passing in the very list already held leaves it empty.
        this.podcasts.clear();
        this.podcasts.addAll(podcasts);
        notifyDataSetChanged();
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

        PodcastsHolder podcastsHolder = (PodcastsHolder) holder;

        podcastsHolder.loadImage(getPodcast(position).getMainImage());
        String releaseDate = podcasts.get(position).getDate().getUpdated();
        // AppUtils reformats the updated timestamp into day/month/year text for the description.
        releaseDate = AppUtils.formatDate(releaseDate, "dd/MM/yyyy");
        podcastsHolder.setDescription(releaseDate);
        // The click lambda keeps the bind-time position, and onItemClicked fetches the podcast at
        // that index when tapped.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast, parent, false);
        return new PodcastsHolder(view);
    }

    private void onItemClicked(int position, View v) {
        listener.onPodcastSelected(getPodcast(position));
    }

}
