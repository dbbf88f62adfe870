/*
 * Drives a paginated feed of replay videos for an article view, loading cached articles, the first
 * page or the following page through a repository. Each load first cancels the repository held in
 * the request field, so this presenter holds at most one at a time. The callbacks update the
 * shared page, loading and allLoaded state. The list side reads that state through isLoading and
 * allItemsLoaded before calling loadNextPage.
 */
package ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.contract.ArticleFeedView;
import app.contract.PaginatedPresenter;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.videos.ReplayVideo;
import cnews.com.cnews.data.repository.ReplayVideoRepository;
import util.ApiConstants;
import listener.RepositoryCallback;

import java.util.ArrayList;

public class ArticlesPresenter implements PaginatedPresenter {

    private final ArticleFeedView view;
    /**
     * The repository for the current load, or null after cancelRequest or onDestroy.
     */
    private ReplayVideoRepository request;

    /**
     * The last page loaded successfully. fetchNextPage asks for page + 1, and only a successful
     * replay load or a non-empty cached load writes page back.
     */
    private int page = ApiConstants.FIRST_PAGE;
    /**
     * Starts true. Successful loads rewrite it, and a failed later page sets it back to true.
     */
    private boolean allLoaded = true;
    /**
     * Set only by fetchNextPage and cleared by either replay callback. refresh and cached loads
     * never set it.
     */
    private boolean loading = false;
    private boolean pendingRefresh = false;

    public ArticlesPresenter(ArticleFeedView view) {
        this.view = view;
    }

    /**
     * Cancels and drops the held repository before it is replaced. Each of the three load methods
     * calls it first.
     */
    private void cancelRequest() {
        if(request != null){
            request.cancel();
            request = null;
        }
    }

    private RepositoryCallback<ArrayList<Article>> articlesCallback(boolean isRefreshing){

        return new RepositoryCallback<ArrayList<Article>>(){

            @Override
            public void onSuccess(@NonNull ArrayList<Article> articles) {
                // The last article carries the page it was loaded from
                if (!articles.isEmpty()) {
                    page = articles.get(articles.size() - 1).getPagePagination();
                }
                // True when the cache is empty or when not refreshing. For example, 5 cached
                // articles with isRefreshing true leave it false, and the same 5 with false set it
                // true.
                allLoaded = (articles.isEmpty() || !isRefreshing);
                view.appendArticles(articles);
            }

            @Override
            public void onError(ErrorType error) {
                view.showFeed(error, true);
            }
        };

    }

    /**
     * The requested page number is captured, so the result is tied to that page even if page
     * changes before it arrives.
     */
    private RepositoryCallback<ReplayVideo> replaysCallback(final int page){
        return new RepositoryCallback<ReplayVideo>(){

            @Override
            public void onError(ErrorType error) {
                loading = false;
                // A failed later page sets allLoaded to true, which stops paging; a first-page
                // failure is flagged to the view instead.
                if(page != ApiConstants.FIRST_PAGE){
                    allLoaded = true;
                }
                view.showFeed(error, page == ApiConstants.FIRST_PAGE);
            }

            @Override
            public void onSuccess(ReplayVideo success) {
                // page advances only here. Example: with page 1, fetchNextPage asks for 2, a
                // success makes page 2, and an error leaves it at 1.
                ArticlesPresenter.this.page = page;
                loading = false;
                // An empty page sets allLoaded and so ends paging.
                allLoaded = success.getArticles().isEmpty();
                view.showArticles(success.getArticles(), page == ApiConstants.FIRST_PAGE);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    public void fetchNextPage() {
        cancelRequest();
        loading = true;
        // nextPage is passed to replaysCallback too, so the success handler can store exactly the
        // page that was requested.
        int nextPage = page + 1;
        request = new ReplayVideoRepository();
        request.loadReplayVideos(replaysCallback(nextPage), nextPage);
    }

    @Override
    public void loadStoredVideos(boolean isRefreshing) {
        cancelRequest();
        request = new ReplayVideoRepository();
        request.loadCachedReplayVideos(articlesCallback(isRefreshing));
    }

    @Override
    public void refresh() {
        // Unlike fetchNextPage, refresh does not set loading, though its callbacks still clear it.
        cancelRequest();
        request = new ReplayVideoRepository();
        request.loadReplayVideos(replaysCallback(ApiConstants.FIRST_PAGE), ApiConstants.FIRST_PAGE);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean allItemsLoaded() {
        pendingRefresh = true;
        return allLoaded;
    }

    @Override
    public void onDestroy() {
        // Same cancel-and-drop as cancelRequest, so a load that is still running is cancelled when
        // the view goes away.
        if(request != null){
            request.cancel();
            request = null;
        }
    }

    @Override
    public void loadNextPage() {
        fetchNextPage();
    }


}
