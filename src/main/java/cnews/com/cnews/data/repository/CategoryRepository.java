/*
 * Loads news categories, search results and the menu for callers, and reports each outcome through
 * a RepositoryCallback held in the callback field inherited from BaseRepository. Category pages
 * come from the network API through Retrofit's enqueue. A successful page is handed to the
 * database on a new thread and passed to the callback without waiting for the write. Search parses
 * mixed JSON items on the IO scheduler and delivers them on the main thread, and cached categories
 * and the menu are read from the database the same way. Each public load method first replaces the
 * callback field, so any response still in flight reports to whichever callback was set last.
 */
package cnews.com.cnews.data.repository;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.category.Category;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.menu.ItemMenu;
import cnews.com.cnews.data.model.search.Search;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import util.ApiConstants;

import listener.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import iothread.IoScheduler;
import mainthread.MainThreadScheduler;

public class CategoryRepository extends BaseRepository {

    /**
     * Fetches the first page of a category over the network. A successful non-null body is saved
     * and delivered, and any other HTTP response is reported as a SERVER error.
     */
    public void loadCategory(final String categoryId, RepositoryCallback callback) {
        this.callback = callback;

        // The first page passes ApiConstants.FIRST_CATEGORY_PAGE where loadCategoryPage passes a page
        // number. It is cached through saveFirstPageCategory, separately from numbered pages.
        getApi().getCategory(categoryId, ApiConstants.FIRST_CATEGORY_PAGE).enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful() && response.body() != null) {
                    saveFirstPageResponse(CategoryRepository.this, response, categoryId);

                    CategoryRepository.this.callback.onSuccess(response.body());
                } else {
                    CategoryRepository.this.callback.onError(RepositoryCallback.ErrorType.SERVER);
                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                // A cancelled call ends silently, without reaching the callback; other failures go
                // to the base class handleError.
                if (call.isCanceled()) {
                    return;
                }

                handleError(t);
            }
        });
    }

    /**
     * Follows the same flow as loadCategory for any page number, but the page is saved with
     * saveCategoryPage, keyed by the numeric category id and the page.
     */
    public void loadCategoryPage(final String categoryId, RepositoryCallback callback, int pageNumber) {
        this.callback = callback;
        getApi().getCategory(categoryId, pageNumber).enqueue(categoryPageCallback(categoryId, pageNumber));
    }

    @NonNull
    private Callback<Category> categoryPageCallback(String categoryId, int pageNumber) {
        return new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The save runs on its own thread, so onSuccess fires before the row is
                    // written and an immediate cached read may not see this page yet.
                    saveCategoryPageResponse(CategoryRepository.this, response, categoryId, pageNumber);

                    callback.onSuccess(response.body());
                } else {
                    callback.onError(RepositoryCallback.ErrorType.SERVER);
                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                handleError(t);
            }
        };
    }

    public void searchContent(String query, RepositoryCallback callback) {
        this.callback = callback;

        getApi().searchContent(query)
                .map(searchResultMapper())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(searchSubscriber());
    }

    @NonNull
    private Func1<Response<Search>, ArrayList<Object>> searchResultMapper() {
        return response -> parseSearchResults(response);
    }

    /**
     * Turns raw JSON items into model objects by their "type" field: "dm_emission" becomes an
     * Emission, "dm_article" or "dm_video" becomes an Article, and items with no type or another
     * type are dropped. For example, items typed dm_video, dm_emission and dm_live give a list of
     * one Article and one Emission. An unsuccessful response or null body yields null rather than
     * an empty list.
     */
    private static ArrayList parseSearchResults(Response<Search> response) {
        ArrayList<Object> resultsList = null;

        if (response.isSuccessful() && response.body() != null) {
            resultsList = new ArrayList<>();
            Gson gson = new GsonBuilder().create();
            for (JsonObject contentObject : response.body().getSearch()) {
                if (contentObject.has("type")) {
                    String type = contentObject.getAsJsonPrimitive("type").getAsString();
                    if ("dm_emission".equals(type)) {
                        resultsList.add(gson.fromJson(contentObject.getAsJsonObject().toString(), Emission.class));
                    } else if ("dm_article".equals(type) || "dm_video".equals(type)) {
                        resultsList.add(gson.fromJson(contentObject.getAsJsonObject().toString(), Article.class));
                    }
                }
            }
        }

        return resultsList;
    }

    /**
     * Reads the stored pages of a category off the main thread; if the read throws,
     * categorySubscriber reports a SERVER error.
     */
    public void loadCachedCategory(final String categoryId, RepositoryCallback callback) {
        this.callback = callback;

        Observable.fromCallable(cachedCategoryCallable(categoryId))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(categorySubscriber());
    }

    @NonNull
    private Callable<ArrayList<Category>> cachedCategoryCallable(String categoryId) {
        return () -> readCachedCategory(categoryId);
    }

    public void loadMenu(RepositoryCallback callback) {
        this.callback = callback;

        Observable.fromCallable(cachedMenuCallable())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(menuSubscriber());
    }

    @NonNull
    private Callable<ArrayList<ItemMenu>> cachedMenuCallable() {
        return () -> readCachedMenu();
    }

    public Subscriber<ArrayList<ItemMenu>> menuSubscriber() {
        return new Subscriber<ArrayList<ItemMenu>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onError(RepositoryCallback.ErrorType.SERVER);
            }

            @Override
            public void onNext(ArrayList<ItemMenu> itemMenus) {
                callback.onSuccess(itemMenus);
            }
        };
    }

    public Subscriber<ArrayList<Category>> categorySubscriber() {
        return new Subscriber<ArrayList<Category>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onError(RepositoryCallback.ErrorType.SERVER);
            }

            @Override
            public void onNext(ArrayList<Category> categories) {
                callback.onSuccess(categories);
            }
        };
    }

    /**
     * Unlike the cache subscribers, a stream error goes to handleError, and a null list from
     * parseSearchResults becomes a SERVER error.
     */
    public Subscriber<ArrayList<Object>> searchSubscriber() {
        return new Subscriber<ArrayList<Object>>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(ArrayList<Object> searchResults) {
                if (searchResults != null) {
                    callback.onSuccess(searchResults);
                } else {
                    callback.onError(RepositoryCallback.ErrorType.SERVER);
                }
            }
        };
    }

    /**
     * categoryId must parse as an int here: "12" is stored as 12, while a non-numeric id throws
     * NumberFormatException on the saving thread.
     */
    private void saveCategoryPage(Response<Category> response, String categoryId, int pageNumber) {
        getDatabase()
                .saveCategory(response.body(), Integer.parseInt(categoryId), pageNumber);
    }

    /**
     * The first page is stored under the id string as given, not parsed like numbered pages.
     */
    private void saveFirstPageCategory(Response<Category> response, String categoryId) {
        getDatabase()
                .saveFirstPageCategory(response.body(), categoryId);
    }

    private void saveCategoryPageInBackground(final Response<Category> response, final String categoryId, final int pageNumber) {
        new Thread(() -> saveCategoryPage(response, categoryId, pageNumber)).start();
    }

    private void saveFirstPageInBackground(final Response<Category> response, final String categoryId) {
        new Thread(() -> saveFirstPageCategory(response, categoryId)).start();
    }

    /**
     * Integer.parseInt runs inside the Callable, so a non-numeric id surfaces as an Rx error and
     * reaches the callback as SERVER.
     */
    private ArrayList readCachedCategory(String categoryId) {
        return getDatabase().getCategoryById(Integer.parseInt(categoryId));
    }

    private ArrayList readCachedMenu() {
        return getDatabase().getMenu();
    }

    /**
     * Used by the Retrofit callbacks; it only starts the background save on the given repository.
     */
    static void saveCategoryPageResponse(CategoryRepository categoryRepository, Response<Category> response, String categoryId, int pageNumber) {
        categoryRepository.saveCategoryPageInBackground(response, categoryId, pageNumber);
    }

    static void saveFirstPageResponse(CategoryRepository categoryRepository, Response<Category> response, String categoryId) {
        categoryRepository.saveFirstPageInBackground(response, categoryId);
    }
}
