package app.contract;

import pagination.PaginationBase;

/**
 * A list presenter that also acts as the paging callbacks for newPaginator.
 */
public interface ListPresenter extends PaginationBase.LoadCallbacks {
    String getListTitle();

    void onDestroy();

    void loadList();

    void setRefreshing(boolean refreshing);
}
