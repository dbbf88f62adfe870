package app.contract;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.menu.ItemMenu;

import java.util.ArrayList;

import listener.RepositoryCallback;

public interface MenuView extends BaseView {
    void clearMenu();

    void onError(RepositoryCallback.ErrorType errorType);

    /**
     * Section items are untyped Objects, unlike showMenuItems, which takes ItemMenu entries.
     */
    void showMenuSection(ArrayList<Object> items, String menuTitle);

    void hideMenu();

    void showMenuItems(ArrayList<ItemMenu> mItemsMenu);

    /**
     * Receives a URL, a screen id and a page title along with the articles.
     */
    void showArticleList(ArrayList<Article> articles, String customUrl, int screenId, String pageTitle);

    void openSection(String section);

    void requestReview();
}
