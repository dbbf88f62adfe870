package app.contract;

import cnews.com.cnews.data.model.articles.Article;

/**
 * View for a single article, with an empty state and a read marker.
 */
public interface ArticleReadView extends BaseView {
    void showEmpty();

    void showArticle(Article article);

    void markRead();
}
