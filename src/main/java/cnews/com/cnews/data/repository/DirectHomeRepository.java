/*
 * Serves the direct page of latest articles. A network fetch passes the page to the callback at
 * once while a separate thread writes it to the database. A cached load reads the stored pages on
 * an I/O thread and delivers them on the main thread. Each public method sets the callback field
 * first, and every response handler calls that field. cancel stops the last network request, so
 * its failure handler returns silently.
 */
package cnews.com.cnews.data.repository;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.home.DirectHomePage;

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

public class DirectHomeRepository extends BaseRepository {

    private Call<DirectHomePage> currentCall;

    public void loadCachedDirectList(RepositoryCallback callback) {
        this.callback = callback;
        Observable.fromCallable(createDirectListCallable())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(createDirectObserver(callback));
    }

    public void fetchDirectPage(RepositoryCallback callback) {
        this.callback = callback;
        currentCall = getApi().getDirectArticles();
        currentCall.enqueue(createDirectCallback());
    }

    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
            // Clearing the reference makes a repeated cancel do nothing.
            currentCall = null;
        }
    }

    private Callback<DirectHomePage> createDirectCallback() {
        return new Callback<DirectHomePage>() {
            @Override
            public void onResponse(Call<DirectHomePage> call, Response<DirectHomePage> response) {

                // Handle response and errors
                if (response.isSuccessful() && response.body() != null
                        && response.body().getArticlesAsItis() != null) {
                    // Saving runs on a new thread and onSuccess is called without waiting, so the
                    // database may not yet hold this page when the caller receives it.
                    saveDirectInBackground(response);
                    callback.onSuccess(response.body());
                } else {
                    handleServerError(response.code());
                }
            }

            @Override
            public void onFailure(Call<DirectHomePage> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);
            }
        };
    }

    private void saveDirectInBackground(final Response<DirectHomePage> response) {
        new Thread(() -> saveDirectArticles(response)).start();
    }

    private void saveDirectArticles(Response<DirectHomePage> response) {
        getDatabase().saveDirectArticles(response.body());
    }

    @NonNull
    private Callable<ArrayList<DirectHomePage>> createDirectListCallable() {
        return this::readCachedDirectArticles;
    }

    private ArrayList readCachedDirectArticles() {
        return getDatabase().getDirectArticles();
    }

    /**
     * Results go to the repository's callback field, not the parameter; the two match only because
     * loadCachedDirectList assigns the field first.
     */
    public Subscriber<ArrayList<DirectHomePage>> createDirectObserver(RepositoryCallback callback) {
        return new Subscriber<ArrayList<DirectHomePage>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DirectHomeRepository.this.callback.onError(RepositoryCallback.ErrorType.SERVER);
            }

            @Override
            public void onNext(ArrayList<DirectHomePage> response) {
                DirectHomeRepository.this.callback.onSuccess(response);
            }
        };
    }

}
