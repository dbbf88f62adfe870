package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import java.util.List;

import listener.RepositoryCallback;

public interface FavoritesView extends BaseView {
    void appendFavoriteArticles(List<Article> articles);

    /**
     * Carries an isRefresh flag, while appendFavoriteArticles takes only the list.
     */
    void showFavoriteArticles(List<Article> articles, boolean isRefresh);

    void showFavorites(RepositoryCallback.ErrorType appVersion, boolean required);
}
