/*
 * Adapts the Paginate library's callbacks to presenter-style methods. LoadCallbacks routes
 * onLoadMore to loadNextPage and hasLoadedAllItems to allItemsLoaded through default methods, so
 * implementers write only those two plus isLoading. newPaginator wraps a RecyclerView and those
 * callbacks in a RecyclerPaginate.Builder for further setup.
 */
package pagination;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;

public abstract class PaginationBase {

    /**
     * allItemsLoaded is true once every item is loaded.
     */
    public interface LoadCallbacks extends Paginate.Callbacks {
        void loadNextPage();

        boolean isLoading();

        boolean allItemsLoaded();

        @Override
        default void onLoadMore() {
            // Each load-more request from the paginator becomes a next-page load.
            loadNextPage();
        }

        @Override
        default boolean hasLoadedAllItems() {
            return allItemsLoaded();
        }
    }

    public abstract void setLoading(boolean loading);

    /**
     * Returns the builder unbuilt, so the caller can configure it before building.
     */
    public static RecyclerPaginate.Builder newPaginator(RecyclerView recyclerView, LoadCallbacks callbacks) {
        return new RecyclerPaginate.Builder(recyclerView, callbacks);
    }
}
