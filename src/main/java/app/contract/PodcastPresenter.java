package app.contract;

import android.os.Bundle;

import cnews.com.cnews.data.model.podcast.Podcast;

public interface PodcastPresenter {
    void onCreate(Bundle savedInstanceState);

    void trackPage();

    void loadPodcast(Podcast podcast);

    /**
     * Articles are opened by canonical URL, not by Article object.
     */
    void openArticle(String canonicalUrl);

    String getShareText();
}
