package app.contract;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.menu.ItemMenu;

import java.util.ArrayList;

import listener.RepositoryCallback;

public interface MenuView extends BaseView {
    void showHomeTab();

    void onError(RepositoryCallback.ErrorType errorType);

    /**
     * Search results are untyped Objects, unlike showMenuItems, which takes ItemMenu entries.
     */
    void showSearchResults(ArrayList<Object> items, String query);

    void showLiveTab();

    void showMenuItems(ArrayList<ItemMenu> items);

    /**
     * Receives the category id, its page and its title along with the articles.
     */
    void showCategoryArticles(ArrayList<Article> articles, String categoryId, int page, String title);

    void onSearch(String query);

    void requestReview();
}
