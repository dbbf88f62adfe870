/*
 * Loads the promotional carousel from the network or from the database. The network path writes
 * the result to the database, or clears the stored promos, before passing it on. The cached path
 * reads on an I/O thread and delivers on the main thread. Both paths report to the callback field
 * set at the start of each public method, so overlapping requests all report to the latest caller.
 */
package cnews.com.cnews.data.repository;

import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;

import util.Logger;

import listener.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

import iothread.IoScheduler;
import mainthread.MainThreadScheduler;

public class AutoPromoRepository extends BaseRepository {
    private static final String TAG = "f";
    private Call<AutoPromoResponse> currentCall;

    public void fetchAutoPromo(RepositoryCallback callback) {
        this.callback = callback;
        currentCall = getApi().getCarousel();
        currentCall.enqueue(createAutoPromoCallback());
    }

    public void loadCachedAutoPromo(RepositoryCallback callback) {
        this.callback = callback;
        // The read runs on the I/O scheduler and the result is observed on the main thread, so the
        // callback is invoked on the main thread.
        Observable.fromCallable(() -> readCachedAutoPromos())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(createAutoPromoObserver());
    }

    private Callback<AutoPromoResponse> createAutoPromoCallback() {
        return new Callback<AutoPromoResponse>() {

            @Override
            public void onResponse(Call<AutoPromoResponse> call, Response<AutoPromoResponse> response) {

                // Handle response and errors
                if (response.isSuccessful() && response.body() != null) {
                    getDatabase().saveAutoPromos(response.body());
                } else {
                    // This branch runs when the response failed or had no body, and in both cases
                    // body() is null. The stored promos are cleared and onSuccess below still
                    // runs, receiving null.
                    getDatabase().clearAutoPromos();
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AutoPromoResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);
            }
        };
    }

    private AutoPromoResponse readCachedAutoPromos() {
        return getDatabase().getAutoPromos();
    }

    public Subscriber<AutoPromoResponse> createAutoPromoObserver() {
        return new Subscriber<AutoPromoResponse>() {
            @Override
            public void onError(Throwable e) {
                // A failed database read is reported as a SERVER error, the same type used for
                // server-side failures.
                callback.onError(RepositoryCallback.ErrorType.SERVER);
                Logger.error(TAG, "AutoPromo Repo onError exception: " + e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AutoPromoResponse response) {
                callback.onSuccess(response);
            }
        };
    }


}
