package app.contract;

import android.os.Bundle;

import pagination.PaginationBase;

/**
 * Adds swipe-refresh, list and visibility state to the paging callbacks. Enabled has a setter but
 * no getter.
 */
public interface SwipeablePresenter extends PaginationBase.LoadCallbacks {
    void onCreate(Bundle savedInstanceState);

    void setLoading(boolean loading);

    void reload();

    boolean isRefreshing();

    void setSwipeRefreshing(boolean swipeRefreshing);

    void clearList();

    boolean isEmptyList();

    void setVisible(boolean visible);

    boolean isVisible();

    void setEnabled(boolean enabled);

    void showMessage(String message, int duration);

    void scrollToTop();
}
