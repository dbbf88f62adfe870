/*
 * View contract for an article feed that either replaces or appends articles, and reports feed
 * errors along with a first-page flag.
 */
package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import java.util.ArrayList;
import java.util.List;

import listener.RepositoryCallback;

public interface ArticleFeedView extends BaseView {
    void appendArticles(ArrayList<Article> data);

    void showArticles(List<Article> feed, boolean isRefresh);

    void showFeed(RepositoryCallback.ErrorType errorType, boolean firstPage);
}
