package app.contract;

import android.os.Bundle;

import pagination.PaginationBase;

/**
 * Adds swipe-refresh, list, category and visibility state to the paging callbacks.
 */
public interface SwipeablePresenter extends PaginationBase.LoadCallbacks {
    void onCreate(Bundle savedInstanceState);

    void loadArticles(boolean loading);

    void reload();

    boolean isCategoryMode();

    void setSwipeRefreshing(boolean swipeRefreshing);

    void resetPagination();

    boolean isEmptyList();

    void setVisible(boolean visible);

    boolean isVisible();

    void setCategoryMode(boolean enabled);

    void showMessage(String message, int duration);

    void scrollToTop();
}
