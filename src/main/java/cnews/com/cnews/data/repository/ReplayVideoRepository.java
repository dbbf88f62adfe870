/*
 * Loads replay videos page by page. A network response goes straight to the callback while a new
 * thread saves it to the database with its page number. The cached path reads the stored replay
 * articles on an I/O thread and delivers them on the main thread. All handlers report to the
 * callback field that the public method sets first, and cancel silences the pending request.
 */
package cnews.com.cnews.data.repository;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.videos.ReplayVideo;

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

public class ReplayVideoRepository extends BaseRepository {

    private Call<ReplayVideo> currentCall;

    public void loadReplayVideos(RepositoryCallback callback, final int pagePagination) {
        this.callback = callback;
        // One page number drives both the request and the saved row, so page 3 from the API is
        // stored tagged 3.
        currentCall = getApi().getVideos(pagePagination);
        currentCall.enqueue(createReplayCallback(pagePagination));
    }

    public void loadCachedReplayVideos(RepositoryCallback callback) {
        this.callback = callback;
        Observable.fromCallable(createReplayListCallable())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(createReplayListObserver());
    }

    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    private Callback<ReplayVideo> createReplayCallback(final int pagePagination) {
        return new Callback<ReplayVideo>() {
            @Override
            public void onResponse(Call<ReplayVideo> call, Response<ReplayVideo> response) {

                // Handle response and errors
                if (response.isSuccessful() && response.body() != null) {
                    // The save is not awaited: onSuccess may run before the save completes, and an
                    // exception thrown by the save never reaches the callback.
                    saveReplayInBackground(response, pagePagination);
                    callback.onSuccess(response.body());
                } else {
                    handleServerError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ReplayVideo> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);
            }
        };
    }

    private void saveReplayInBackground(Response<ReplayVideo> response, int pagePagination) {
        new Thread(() -> saveReplayVideo(response, pagePagination)).start();
    }

    private void saveReplayVideo(Response<ReplayVideo> response, int pagePagination) {
        getDatabase().saveReplayVideoArticle(response.body(), pagePagination);
    }

    @NonNull
    private Callable<ArrayList<Article>> createReplayListCallable() {
        return this::getReplayVideos;
    }

    private ArrayList getReplayVideos() {
        return getDatabase().getReplayVideoArticles();
    }

    /**
     * Delivers the flat list of stored articles rather than a ReplayVideo, so the cached path
     * hands callers a different type from the network path.
     */
    public Subscriber<ArrayList<Article>> createReplayListObserver() {
        return new Subscriber<ArrayList<Article>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onError(RepositoryCallback.ErrorType.SERVER);
            }

            @Override
            public void onNext(ArrayList<Article> response) {
                callback.onSuccess(response);
            }
        };
    }


}
