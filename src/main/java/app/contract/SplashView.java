/*
 * Where the splash sends the user: the main screen, either with one extra key or with a
 * launch-extras flag, or an article detail. The two error calls separate a failed home load from a
 * failed single-article fetch, which keeps its id.
 */
package app.contract;

import cnews.com.cnews.data.model.articles.Article;

import listener.RepositoryCallback;

public interface SplashView extends BaseView {
    void openMainWithExtra(String extraKey);

    /**
     * With ignoreLaunchExtras false, a push action or a launch from the background in the splash's
     * intent is handled first.
     */
    void openMain(boolean ignoreLaunchExtras);

    void showLoadError(RepositoryCallback.ErrorType errorType);

    void showArticleError(RepositoryCallback.ErrorType errorType, String articleId);

    void showArticleDetail(Article article);
}
