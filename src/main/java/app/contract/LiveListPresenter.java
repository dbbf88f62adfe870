/*
 * loadList, loadStoredArticles and onDestroy cover the list's lifecycle, and getStreamUrl passes
 * the stream address on.
 */
package app.contract;

import pagination.PaginationBase;

/**
 * The live tab's presenter, which also acts as the paging callbacks for newPaginator.
 */
public interface LiveListPresenter extends PaginationBase.LoadCallbacks {
    String getStreamUrl();

    void onDestroy();

    void loadList();

    void loadStoredArticles(boolean refreshing);
}
