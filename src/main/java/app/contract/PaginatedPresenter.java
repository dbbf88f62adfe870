/*
 * Presenter lifecycle combined with Paginate load callbacks, so an instance can be passed to
 * newPaginator.
 */
package app.contract;

import android.os.Bundle;

import pagination.PaginationBase;

public interface PaginatedPresenter extends PaginationBase.LoadCallbacks {
    void onCreate(Bundle savedInstanceState);

    void refresh();

    void onDestroy();

    void loadStoredVideos(boolean refreshing);
}
