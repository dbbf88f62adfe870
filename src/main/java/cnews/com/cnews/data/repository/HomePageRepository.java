/*
 * Fetches home-page articles one page at a time and keeps them in the database. A successful
 * response goes to the callback immediately while a new thread saves it under its page number.
 * loadCachedHomePages reads all stored pages on an I/O thread and delivers them on the main
 * thread. Every handler reports to the callback field that the public method set first.
 */
package cnews.com.cnews.data.repository;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.home.ArticleHomePage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import listener.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

import iothread.IoScheduler;
import mainthread.MainThreadScheduler;

public class HomePageRepository extends BaseRepository {

    private Call<ArticleHomePage> currentCall;

    public void loadCachedHomePages(RepositoryCallback callback) {
        this.callback = callback;
        Observable.fromCallable(createHomeListCallable())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(createHomeListObserver());
    }

    public void fetchHomePage(RepositoryCallback callback, final int page) {
        this.callback = callback;
        currentCall = getApi().getHomePage(page);
        // The page number is captured in the callback so the background save files the response
        // under the requested page; a response for page 2 is saved with page 2.
        currentCall.enqueue(createHomePageCallback(page));
    }

    /**
     * A cancelled call makes onFailure see isCanceled and return without calling back. The
     * reference is cleared so repeated calls do nothing.
     */
    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    private Callback<ArticleHomePage> createHomePageCallback(final int page) {
        return new Callback<ArticleHomePage>() {
            @Override
            public void onResponse(Call<ArticleHomePage> call, Response<ArticleHomePage> response) {
                // Handle response and errors
                if (response.isSuccessful() && response.body() != null) {
                    // The save starts on its own thread and is not awaited, so onSuccess may run
                    // before the rows are written.
                    saveHomePageInBackground(response, page);
                    callback.onSuccess(response.body());
                } else {
                    handleServerError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ArticleHomePage> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);
            }
        };
    }

    private void saveHomePageInBackground(final Response<ArticleHomePage> response, final int page) {
        new Thread(() -> saveHomeArticles(response, page)).start();
    }

    private void saveHomeArticles(Response<ArticleHomePage> response, int page) {
        getDatabase().saveHomeArticles(response.body(), page);
    }

    @NonNull
    private Callable<ArrayList<ArticleHomePage>> createHomeListCallable() {
        return this::readCachedHomePages;
    }

    private ArrayList readCachedHomePages() {
        return getDatabase().getArticlesHomePage();
    }

    public Subscriber<ArrayList<ArticleHomePage>> createHomeListObserver() {
        return new Subscriber<ArrayList<ArticleHomePage>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any exception while reading the cache is reported as SERVER.
                callback.onError(RepositoryCallback.ErrorType.SERVER);
            }

            @Override
            public void onNext(ArrayList<ArticleHomePage> response) {
                callback.onSuccess(response);
            }
        };
    }
}
