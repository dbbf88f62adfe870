/*
 * Adds to BaseView the calls a presenter makes to fill an article screen. These include the HTML
 * body with a flag for whether it comes from the article page, image, video or sponsored media
 * with their titles, created and updated dates as strings, and openArticle to move on to another
 * article.
 */
package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import java.util.List;

/**
 * View of an article page: its media block, body, authors, dates, related articles and tags.
 */
public interface ArticlePageView extends BaseView {
    void showBody(String html, boolean fromArticlePage);

    void showMainImage(String imageUrl, String tag, String title);

    void showVideo(String videoId, String title);

    void stopRefreshing();

    void openArticle(Article article);

    void showRelatedArticles(List<Article> articles);

    void trackPage(String canonicalUrl);

    void showAuthors(List<String> authors);

    void showDates(String created, String updated);

    void showSponsoredImage(String imageUrl, String title);

    void showTags(List<String> tags);
}
