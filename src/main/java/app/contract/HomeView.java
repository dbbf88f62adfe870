/*
 * Extends BaseView's progress and error callbacks with display calls for article pages and
 * surveys. showArticles carries a refresh flag, and showFeed carries an error type plus whether
 * the first page was loading.
 */
package app.contract;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.survey.Survey;

import java.util.List;

import listener.RepositoryCallback;

/**
 * Home screen view for articles, surveys, auto-promo and an empty state.
 */
public interface HomeView extends BaseView {
    void showAutoPromo(AutoPromoResponse response);

    void showEmptyView();

    void showSurvey(Survey result);

    void showSurveys(List<Survey> feed);

    void showMoreArticles(List<Article> result);

    void showFeed(RepositoryCallback.ErrorType errorType, boolean firstPage);

    void showArticles(List<Article> articles, boolean isRefresh);
}
