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

/**
 * Loads paged home articles from the API and serves the stored home articles from the database.
 */
public class HomePageRepository extends BaseRepository {

    private Call<ArticleHomePage> currentCall;

    public void loadCachedHomePages(RepositoryCallback callback) {
        this.callback = callback;
        Observable.fromCallable(createLiveListCallable())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(createLiveObserver());
    }

    /**
     * page is sent to the API and reused as the key under which the result is saved.
     */
    public void fetchHomePage(RepositoryCallback callback, final int page) {
        this.callback = callback;
        currentCall = getApi().getHomePage(page);
        currentCall.enqueue(createLiveCallback(page));
    }

    /**
     * Cancelling makes onFailure return early, so the callback gets neither success nor error.
     * Calls after the first do nothing until a new load starts.
     */
    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    private Callback<ArticleHomePage> createLiveCallback(final int page) {
        return new Callback<ArticleHomePage>() {
            @Override
            public void onResponse(Call<ArticleHomePage> call, Response<ArticleHomePage> response) {
                // Handle response and errors
                if (response.isSuccessful() && response.body() != null) {
                    // The save runs on its own thread and is not awaited; onSuccess may run before
                    // the articles are in the database.
                    saveLiveInBackground(response, page);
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

    private void saveLiveInBackground(final Response<ArticleHomePage> response, final int page) {
        new Thread(() -> saveLiveArticles(response, page)).start();
    }

    private void saveLiveArticles(Response<ArticleHomePage> response, int page) {
        getDatabase().saveLiveArticles(response.body(), page);
    }

    @NonNull
    private Callable<ArrayList<ArticleHomePage>> createLiveListCallable() {
        return this::getLiveArticles;
    }

    /**
     * Raw ArrayList return lets this back a Callable typed ArrayList<ArticleHomePage>.
     */
    private ArrayList getLiveArticles() {
        return getDatabase().getArticlesHomePage();
    }

    public Subscriber<ArrayList<ArticleHomePage>> createLiveObserver() {
        return new Subscriber<ArrayList<ArticleHomePage>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A database read failure is reported as SERVER, never NETWORK.
                callback.onError(RepositoryCallback.ErrorType.SERVER);
            }

            @Override
            public void onNext(ArrayList<ArticleHomePage> response) {
                callback.onSuccess(response);
            }
        };
    }
}
