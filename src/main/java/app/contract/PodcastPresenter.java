package app.contract;

import android.os.Bundle;

import cnews.com.cnews.data.model.podcast.Podcast;

public interface PodcastPresenter {
    void onCreate(Bundle savedInstanceState);

    void loadPodcast();

    void playPodcast(Podcast podcast);

    /**
     * Episodes are selected by URL string, not by Podcast object.
     */
    void selectEpisode(String episodeUrl);

    String getPodcastTitle();
}
