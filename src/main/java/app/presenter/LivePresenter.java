/*
 * Loads a live listing and resolves the live stream URL. loadList fetches the first page from the
 * network, while loadStoredArticles reads cached pages. Both first cancel the one tracked
 * repository, which onDestroy cancels as well. getStreamUrl reads the application-wide Live data
 * rather than anything this presenter loaded. loadNextPage does nothing, so the network is only
 * asked for the first page.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.LiveView;
import app.contract.LiveListPresenter;
import util.ApiConstants;
import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.home.DirectHomePage;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.repository.DirectHomeRepository;

import java.util.ArrayList;
import java.util.List;

public class LivePresenter implements LiveListPresenter {

    private final LiveView view;
    /**
     * Stays 0 until a callback records a pagination.
     */
    private int pageNumber;
    /**
     * Starts true, so allItemsLoaded reports true before any load finishes.
     */
    private boolean allLoaded = true;
    /**
     * The callbacks here only ever clear it.
     */
    private boolean loadingMore = false;
    private DirectHomeRepository liveRequest;

    public LivePresenter(@NonNull LiveView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() { cancelLiveRequest(); }

    @Override
    public void loadList() {
        cancelLiveRequest();
        liveRequest = new DirectHomeRepository();
        liveRequest.fetchDirectPage(createLivePageCallback(ApiConstants.FIRST_PAGE));
    }

    @Override
    public boolean allItemsLoaded() { return allLoaded; }

    @Override
    public boolean isLoading() { return loadingMore; }

    @Override
    public void loadNextPage() {}

    @Override
    public void loadStoredArticles(boolean isRefreshing) {
        cancelLiveRequest();
        liveRequest = new DirectHomeRepository();
        liveRequest.loadCachedDirectList(createLiveListCallback(isRefreshing));
    }

    @Override
    public String getStreamUrl() {
        // Prefers the ad-enabled URL when live is enabled and that URL is non-empty, and otherwise
        // falls back to the plain URL. For example, enabled with an empty ad URL returns the plain
        // URL. An empty string comes back when no URL applies.
        Live live = CNewsApplication.getInstance().getLiveData();
        if(live != null){
            if(live.isEnabled() && !TextUtils.isEmpty(live.getUrlWithAds())){
                return live.getUrlWithAds();
            } else {
                if(!TextUtils.isEmpty(live.getUrl())){
                    return live.getUrl();
                }
            }
        }
        return "";
    }

    private void cancelLiveRequest() {
        if (liveRequest != null) {
            liveRequest.cancel();
            liveRequest = null;
        }
    }

    @NonNull
    private RepositoryCallback createLiveListCallback(final boolean isRefreshing) {
        return new RepositoryCallback<List<DirectHomePage>>() {

            @Override
            public void onError(ErrorType errorType) {
                // Cached-list errors are always reported as first-page errors.
                view.showLoadError(errorType, true);
            }

            @Override
            public void onSuccess(@NonNull List<DirectHomePage> articles) {
                // Starts empty, so an empty cache result still reaches showStoredArticles as an
                // empty list.
                ArrayList<Article> list = new ArrayList<>();
                // An empty result keeps pageNumber and allLoaded, yet an empty list is still
                // appended.
                if(!articles.isEmpty()) {
                    pageNumber = articles.get(articles.size()-1).getPagePagination();
                    // Inside this branch the list is non-empty, so allLoaded equals !isRefreshing.
                    allLoaded = articles.isEmpty() || !isRefreshing;
                    list = new ArrayList<>();
                    // Flattens every cached page's articles into one list, keeping page order.
                    for (int i = 0; i < articles.size(); i++) {
                        list.addAll(articles.get(i).getArticles());
                    }
                }
                view.showStoredArticles(list);
            }
        };
    }

    @NonNull
    private RepositoryCallback createLivePageCallback(final int pageToFetch) {
        return new RepositoryCallback<DirectHomePage>() {

            @Override
            public void onError(ErrorType errorType) {
                loadingMore = false;
                // Only a failure on a later page marks the list as fully loaded.
                if (pageToFetch != ApiConstants.FIRST_PAGE) {
                    allLoaded = true;
                }
                view.showLoadError(errorType, pageToFetch == ApiConstants.FIRST_PAGE);
            }

            @Override
            public void onSuccess(DirectHomePage directHomePage) {
                // Records the fetched page and clears loadingMore before the view is updated.
                pageNumber = pageToFetch;
                loadingMore = false;
                // allLoaded is true exactly when the returned page has no articles.
                allLoaded = directHomePage.getArticles().isEmpty();
                view.showArticles(directHomePage.getArticles(), pageToFetch == ApiConstants.FIRST_PAGE);
            }
        };
    }
}
