package app.contract;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.podcast.Podcast;

import java.util.List;

/**
 * Podcast fields are shown one at a time, and showArticle lets this view open an Article.
 */
public interface PodcastView extends BaseView {
    void trackPage(String canonicalUrl);

    void showBroadcastTime(String time);

    void showTitle(String title);

    void showPodcasts(List<Podcast> items);

    void showDescription(String description);

    void openPodcast(Podcast podcast);

    void showPlayer(String embedUrl);

    void showArticle(Article article);

    void showReporter(String reporter);
}
