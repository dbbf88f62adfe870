/*
 * Pages a home feed, or a category feed when the session-wide CategoryMode is enabled, and also
 * loads surveys and auto-promo items. pageNumber, loadingMore and allLoaded track paging.
 * fetchNextPage asks for pageNumber + 1, and its callback moves pageNumber forward only on success
 * and sets allLoaded when the page comes back empty. Only home-page requests are kept in
 * homeRequest and cancelled before a new one starts; category requests are not tracked. A home
 * reload also fetches surveys and auto-promo, and any first-page success loads the cached
 * auto-promo.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.HomeView;
import app.contract.HomeFeedPresenter;
import util.ApiConstants;
import util.CategoryMode;
import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.category.Category;
import cnews.com.cnews.data.model.home.ArticleHomePage;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.data.model.survey.SurveyResponse;
import cnews.com.cnews.data.model.survey.SurveyResultsResponse;
import cnews.com.cnews.data.repository.AutoPromoRepository;
import cnews.com.cnews.data.repository.CategoryRepository;
import cnews.com.cnews.data.repository.HomePageRepository;
import cnews.com.cnews.data.repository.SurveyRepository;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeFeedPresenter {

    private final HomeView view;
    /**
     * The last page that loaded successfully. The next fetch asks for this value plus one.
     */
    private int pageNumber = ApiConstants.FIRST_PAGE;
    /**
     * Starts true, so allItemsLoaded reports true until a callback or enterCategory sets it.
     */
    private boolean allLoaded = true;
    private boolean loadingMore = false;
    /**
     * Backs isVisible. It is written by setVisible, enterCategory, resetPagination and, as a side
     * effect, allItemsLoaded.
     */
    private boolean refreshing = false;
    /**
     * The most recent home-page repository, cancelled and cleared by cancelHomeRequest.
     */
    private HomePageRepository homeRequest;
    private SurveyRepository surveyRequest;
    private AutoPromoRepository autoPromoRequest;

    public HomePresenter(@NonNull HomeView view) {
        this.view = view;
    }

    @Override
    public void loadStoredArticles(boolean isLoading) {
            cancelHomeRequest();
            homeRequest = new HomePageRepository();
            homeRequest.loadCachedHomePages(createArticlesCallback(isLoading));
    }

    public void fetchNextPage() {
        // Example: with pageNumber 3 this requests page 4, and pageNumber becomes 4 only in
        // onSuccess. The category branch neither cancels nor records its request.
        if (!CategoryMode.getInstance().isEnabled()) {
            cancelHomeRequest();
            loadingMore = true;
            final int pageToFetch = pageNumber + 1;
            final HomePageRepository request = new HomePageRepository();
            homeRequest = request;
            request.fetchHomePage(createHomeCallback(pageToFetch, false), pageToFetch);
        } else {
            loadingMore = true;
            final int pageToFetch = pageNumber + 1;
            final CategoryRepository request = new CategoryRepository();
            request.loadCategoryPage(CategoryMode.getInstance().getSelectedCategory(), createCategoryCallback(pageToFetch), pageToFetch);
        }
    }

    @Override
    public void loadNextPage() {
        fetchNextPage();
    }

    @Override
    public void reload() {
        // Requests the first page. The home path passes shouldLoadMore true, so success also
        // triggers fetchSurvey and fetchAutoPromo. The category path uses loadCategory rather than
        // loadCategoryPage.
        if (!CategoryMode.getInstance().isEnabled()) {
            cancelHomeRequest();
            HomePageRepository request = new HomePageRepository();
            homeRequest = request;
            request.fetchHomePage(createHomeCallback(ApiConstants.FIRST_PAGE, true), ApiConstants.FIRST_PAGE);
        } else {
            CategoryRepository repository = new CategoryRepository();
            repository.loadCategory(CategoryMode.getInstance().getSelectedCategory(), createCategoryCallback(ApiConstants.FIRST_PAGE));
        }
    }

    @Override
    public void setCategoryMode(boolean categoryMode) {
        CategoryMode.getInstance().setEnabled(categoryMode);
        // Turning category mode off shows the empty view. Turning it on shows nothing until a load
        // runs.
        if (!categoryMode) {
            view.showEmptyView();
        }
    }

    public void fetchSurvey() {
        // Replaces surveyRequest. The survey callback later calls loadResults on whatever
        // repository this field holds at that moment.
        surveyRequest = new SurveyRepository();
        surveyRequest.fetchSurvey(createSurveyCallback());
    }

    public void fetchAutoPromo() {
        autoPromoRequest = new AutoPromoRepository();
        autoPromoRequest.fetchAutoPromo(createAutoPromoCallback());
    }

    @Override
    public void loadStoredSurveys(boolean isSwipeRefreshing) {
        surveyRequest = new SurveyRepository();
        surveyRequest.loadCachedSurvey(createSurveyListCallback(isSwipeRefreshing));
    }

    /**
     * Resets paging to the first page and cancels the tracked home request. allLoaded is left
     * unchanged.
     */
    @Override
    public void resetPagination() {
        pageNumber = ApiConstants.FIRST_PAGE;
        loadingMore = false;
        refreshing = false;
        cancelHomeRequest();
    }

    @Override
    public boolean isLoading() {
        // Only fetchNextPage sets this flag to true. The callbacks, resetPagination and
        // enterCategory clear it.
        return loadingMore;
    }

    @Override
    public boolean hasSelectedCategory() {
        // Reports the session's selected category, not this presenter's allLoaded field.
        return CategoryMode.getInstance().hasSelectedCategory();
    }

    @Override
    public void loadStoredAutoPromo() {
        autoPromoRequest = new AutoPromoRepository();
        autoPromoRequest.loadCachedAutoPromo(createAutoPromoOnceCallback());
    }

    @Override
    public boolean isCategoryMode() {
        // Reports the session's category mode.
        return CategoryMode.getInstance().isEnabled();
    }

    @Override
    public void setVisible(boolean visible) {
        refreshing = visible;
    }

    @Override
    public boolean isVisible() {
        return refreshing;
    }

    @Override
    public void enterCategory(String articlesCategory, int pagePagination) {
        CategoryMode.getInstance().setSelectedCategory(articlesCategory);
        loadingMore = false;
        refreshing = false;
        allLoaded = CategoryMode.getInstance().hasSelectedCategory();
        pageNumber = pagePagination;
    }

    @Override
    public boolean allItemsLoaded() {
        // Reading this also sets refreshing, so isVisible returns true afterwards.
        refreshing = true;
        return allLoaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @NonNull
    private RepositoryCallback createHomeCallback(final int pageToFetch, final boolean shouldLoadMore) {
        return new RepositoryCallback<ArticleHomePage>() {

            @Override
            public void onError(ErrorType errorType) {
                loadingMore = false;
                // Only a later-page error forces allLoaded to true. A first-page error leaves it
                // unchanged.
                if (pageToFetch != ApiConstants.FIRST_PAGE) {
                    allLoaded = true;
                }
                // The boolean tells the view whether the failed request was for the first page.
                view.showFeed(errorType, pageToFetch == ApiConstants.FIRST_PAGE);
            }

            @Override
            public void onSuccess(ArticleHomePage articleHomePage) {
                pageNumber = pageToFetch;
                loadingMore = false;
                // allLoaded is true exactly when the returned page has no articles.
                allLoaded = articleHomePage.getArticles().isEmpty();
                view.showArticles(articleHomePage.getArticles(), pageToFetch == ApiConstants.FIRST_PAGE);
                // On a reload, a first-page success can reach the view's showAutoPromo twice: once
                // from the cache and once from fetchAutoPromo.
                if (pageToFetch == ApiConstants.FIRST_PAGE) {
                    loadStoredAutoPromo();
                }
                if (shouldLoadMore) {
                    fetchSurvey();
                    fetchAutoPromo();
                }
            }
        };
    }

    @NonNull
    private RepositoryCallback createSurveyListCallback(final boolean swipeRefresh) {
        return new RepositoryCallback<List<Survey>>() {

            // Errors while loading cached surveys are ignored, so the view gets nothing.
            @Override
            public void onError(ErrorType errorType) {

            }

            @Override
            public void onSuccess(@NonNull List<Survey> surveys) {
                view.showSurveys(surveys);
            }
        };
    }

    @NonNull
    private RepositoryCallback createSurveyCallback() {
        return new RepositoryCallback<SurveyResponse>() {

            @Override
            public void onError(ErrorType errorType) {

            }

            @Override
            public void onSuccess(SurveyResponse surveyResponse) {
                // The response is used only for its survey id. Without a last survey the result is
                // dropped. If the ids match and that survey was answered, results are loaded
                // first. Either way the view is shown the application's stored last survey.
                if (CNewsApplication.getInstance().getLastSurvey() != null) {
                    if (surveyResponse.getQuestion().getSurveyId().equals(CNewsApplication.getInstance().getLastSurvey().getSurveyId())
                            && CNewsApplication.getInstance().getLastSurvey().isSurveyAnswered()) {
                        surveyRequest.loadResults(CNewsApplication.getInstance().getLastSurvey().getSurveyId(), createSurveyResultsCallback());
                    } else {
                        view.showSurvey(CNewsApplication.getInstance().getLastSurvey());
                    }
                }
            }
        };
    }

    @NonNull
    private RepositoryCallback createSurveyResultsCallback() {
        return new RepositoryCallback<SurveyResultsResponse>() {

            @Override
            public void onError(ErrorType errorType) {
            }

            @Override
            public void onSuccess(SurveyResultsResponse surveyResponse) {
                // The results payload itself is not passed on. The stored last survey is shown
                // once results arrive.
                view.showSurvey(CNewsApplication.getInstance().getLastSurvey());
            }
        };
    }

    private RepositoryCallback createAutoPromoCallback() {
        return new RepositoryCallback<AutoPromoResponse>() {

            @Override
            public void onError(ErrorType errorType) {

            }

            @Override
            public void onSuccess(AutoPromoResponse autoPromoResponse) {
                if (autoPromoResponse != null) {
                    view.showAutoPromo(autoPromoResponse);
                }
            }
        };
    }

    private RepositoryCallback createAutoPromoOnceCallback() {
        return new RepositoryCallback<AutoPromoResponse>() {

            @Override
            public void onError(ErrorType errorType) {

            }

            @Override
            public void onSuccess(AutoPromoResponse autoPromoResponse) {
                if (autoPromoResponse != null) {
                    view.showAutoPromo(autoPromoResponse);
                }
            }
        };
    }

    /**
     * Clearing the field after cancel keeps a second call from cancelling the same repository
     * again.
     */
    private void cancelHomeRequest() {
        if (homeRequest != null) {
            homeRequest.cancel();
            homeRequest = null;
        }
    }

    @NonNull
    private RepositoryCallback createArticlesCallback(final boolean shouldLoadMore) {
        return new RepositoryCallback<List<ArticleHomePage>>() {

            @Override
            public void onError(ErrorType errorType) {}

            @Override
            public void onSuccess(@NonNull List<ArticleHomePage> articleHomePage) {
                if (!articleHomePage.isEmpty()) {
                    // Takes the last element's pagination. For example, cached pages with
                    // paginations 1 and 2 give 2, so the next fetch asks for page 3.
                    pageNumber = articleHomePage.get(articleHomePage.size()-1).getPagePagination();
                }
                // allLoaded is true for an empty list or when shouldLoadMore is false.
                allLoaded = articleHomePage.isEmpty() || !shouldLoadMore;
                // Flattens the articles of all cached pages into one list, keeping their order.
                ArrayList<Article> articles = new ArrayList<>();
                for (int i = 0; i < articleHomePage.size(); i++) {
                    articles.addAll(articleHomePage.get(i).getArticles());
                }
                view.showMoreArticles(articles);
            }
        };
    }

    @NonNull
    private RepositoryCallback createCategoryCallback(final int pageToFetch) {
        return new RepositoryCallback<Category>() {

            @Override
            public void onError(ErrorType errorType) {
                loadingMore = false;
                // As in the home callback, only a failure on a later page marks the feed as fully
                // loaded.
                if (pageToFetch != ApiConstants.FIRST_PAGE) {
                    allLoaded = true;
                }
                view.showFeed(errorType, pageToFetch == ApiConstants.FIRST_PAGE);
            }

            @Override
            public void onSuccess(@NonNull Category category) {
                pageNumber = pageToFetch;
                // Same paging rule as the home callback: an empty page sets allLoaded to true.
                allLoaded = category.getArticles().isEmpty();
                loadingMore = false;
                view.showArticles(category.getArticles(), pageToFetch == ApiConstants.FIRST_PAGE);
                if (pageToFetch == ApiConstants.FIRST_PAGE) {
                    loadStoredAutoPromo();
                }
            }
        };
    }
}
