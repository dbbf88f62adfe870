/*
 * Stored articles are shown as they are, while fetched ones carry a first-page flag. A load
 * failure reports its ErrorType together with whether it hit the first page.
 */
package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import java.util.List;

import listener.RepositoryCallback;

public interface LiveView extends BaseView {
    void showStoredArticles(List<Article> articles);

    /**
     * Carries a first-page flag, while showStoredArticles takes only the list.
     */
    void showArticles(List<Article> articles, boolean firstPage);

    void showLoadError(RepositoryCallback.ErrorType errorType, boolean firstPage);
}
