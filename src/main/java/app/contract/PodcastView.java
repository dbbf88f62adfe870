package app.contract;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.podcast.Podcast;

import java.util.List;

/**
 * Podcast fields are shown one at a time, and showArticle lets this view open an Article.
 */
public interface PodcastView extends BaseView {
    void showTitle(String title);

    void showImage(String thumbnail);

    void showDescription(String description);

    void showPodcasts(List<Podcast> items);

    void showDuration(String duration);

    void showPodcast(Podcast podcast);

    void showDate(String date);

    void showArticle(Article article);

    void showAuthor(String author);
}
