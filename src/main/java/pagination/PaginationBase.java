package pagination;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.recycler.d_2;

public abstract class PaginationBase {

    public interface LoadCallbacks {
        void loadNextPage();

        boolean isLoading();

        boolean hasMore();
    }

    public abstract void setLoading(boolean loading);

    /**
     * Returns a new instance on every call, built from the given RecyclerView and callbacks.
     */
    public static d_2.c newPaginator(RecyclerView recyclerView, LoadCallbacks callbacks) {
        return new d_2.c(recyclerView, callbacks);
    }
}
