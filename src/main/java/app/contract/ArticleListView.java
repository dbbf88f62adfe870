package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import java.util.List;

/**
 * View for article lists. Several show methods pair a label with text, a URL or a title.
 */
public interface ArticleListView extends BaseView {
    void showFavoriteState(String label, boolean isFavorite);

    void showVideoPlayer(String label, String articleUrl, String articleTitle);

    void showImage(String label, String text);

    void showEmptyState();

    void openArticle(Article article);

    void showArticles(List<Article> articles);

    void showError(String label);

    void showCategories(List<String> categories);

    void showComments(String label, String text);

    void showLink(String label, String url);

    void showTags(List<String> tags);
}
