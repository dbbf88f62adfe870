/*
 * A presenter for a feed that pages through PaginationBase.LoadCallbacks and can switch into a
 * category mode. enterCategory takes a category id and a starting page, reload and resetPagination
 * restart loading, and the stored loads take a loading or swipe-refresh flag.
 */
package app.contract;

import android.os.Bundle;

import pagination.PaginationBase;

/**
 * Adds stored-list loads, category and visibility state to the paging callbacks.
 */
public interface HomeFeedPresenter extends PaginationBase.LoadCallbacks {
    void onCreate(Bundle savedInstanceState);

    void loadStoredArticles(boolean loading);

    void reload();

    boolean hasSelectedCategory();

    void loadStoredSurveys(boolean swipeRefreshing);

    void resetPagination();

    boolean isCategoryMode();

    void setVisible(boolean visible);

    boolean isVisible();

    void setCategoryMode(boolean enabled);

    void enterCategory(String categoryId, int page);

    void loadStoredAutoPromo();
}
