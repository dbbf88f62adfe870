/*
 * Three navigation calls on top of BaseView; only showArticle carries data, the Article to
 * display.
 */
package app.contract;

import cnews.com.cnews.data.model.articles.Article;

/**
 * Where a confirmed push leads: an article, the homepage or the live tab.
 */
public interface PushDialogView extends BaseView {
    void openHomepage();

    void showArticle(Article article);

    void openLive();
}
