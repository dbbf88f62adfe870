package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import listener.RepositoryCallback;

public interface ArticleDetailView extends BaseView {
    void showTitle(String message);

    void setFavorite(boolean favorite);

    /**
     * bindPresenter and showArticle receive a RepositoryCallback.ErrorType, whatever the parameter
     * names say.
     */
    void bindPresenter(RepositoryCallback.ErrorType presenter);

    void showArticle(RepositoryCallback.ErrorType throwable, String message);

    void showArticleDetail(Article article);
}
