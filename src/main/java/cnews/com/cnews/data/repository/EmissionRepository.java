/*
 * Provides the emissions list and single emissions, either from the local database or from the
 * network API, and reports results through the inherited callback field. Cached reads run as an Rx
 * Callable on the IO scheduler and are delivered on the main thread. Network fetches are Retrofit
 * calls whose successful body is saved on a new thread while being passed to the callback. The
 * in-flight calls are kept in fields so cancelRequests can cancel them, and a cancelled call never
 * reaches the callback.
 */
package cnews.com.cnews.data.repository;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.emission.EmissionResponse;
import cnews.com.cnews.data.model.emission.Emissions;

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

public class EmissionRepository extends BaseRepository {

  /**
   * Holds the most recent single-emission request. Each loadEmissionById replaces it, so
   * cancelRequests cancels only the latest one.
   */
  private Call<EmissionResponse> emissionResponseCall;
  private Call<Emissions> emissionsCall;

  public void loadEmissions(RepositoryCallback callback) {
    this.callback = callback;

    Observable.fromCallable(cachedEmissionsCallable(true))
        .subscribeOn(IoScheduler.get())
        .observeOn(MainThreadScheduler.get())
        .subscribe(emissionsSubscriber(callback));
  }

  /**
   * Fetches one emission by id. On success the callback gets the inner Emission taken from the
   * EmissionResponse, not the wrapper.
   */
  public void loadEmissionById(RepositoryCallback callback, String emissionId) {
    this.callback = callback;

    emissionResponseCall = getApi().getEmission(emissionId);
    emissionResponseCall.enqueue(emissionResponseCallback());
  }

  /**
   * Delivers to the callback field rather than the parameter; they match because loadEmissions
   * sets the field just before subscribing.
   */
  public Subscriber<ArrayList<Emission>> emissionsSubscriber(RepositoryCallback callback) {
    return new Subscriber<ArrayList<Emission>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onNext(ArrayList<Emission> emissions) {
        EmissionRepository.this.callback.onSuccess(emissions);
      }

      @Override
      public void onError(Throwable e) {
        EmissionRepository.this.callback.onError(RepositoryCallback.ErrorType.SERVER);
      }
    };
  }

  @NonNull
  private Callable<ArrayList<Emission>> cachedEmissionsCallable(boolean shouldUseCache) {
    return this::readCachedEmissions;
  }

  public void fetchEmissions(RepositoryCallback callback) {
    this.callback = callback;

    emissionsCall = getApi().getEmissions();
    emissionsCall.enqueue(emissionsCallback());
  }

  private Callback<Emissions> emissionsCallback() {
    return new Callback<Emissions>() {
      @Override
      public void onResponse(Call<Emissions> call, Response<Emissions> response) {
        if (response.isSuccessful() && response.body() != null) {
          saveEmissionsResponse(EmissionRepository.this, response);
          EmissionRepository.this.callback.onSuccess(response.body());
        } else {
          // Non-success responses pass the HTTP status code to the base handleServerError instead
          // of a fixed error type.
          handleServerError(response.code());
        }
      }

      @Override
      public void onFailure(Call<Emissions> call, Throwable t) {
        if (call.isCanceled()) {
          return;
        }

        handleError(t);
      }
    };
  }


  /**
   * Cancels and clears both stored calls; their onFailure sees isCanceled and returns, so the
   * callback hears nothing. Each field is null-checked, so calling this with nothing pending does
   * nothing.
   */
  public void cancelRequests() {
    if (emissionsCall != null) {
      emissionsCall.cancel();
      emissionsCall = null;
    }

    if (emissionResponseCall != null) {
      emissionResponseCall.cancel();
      emissionResponseCall = null;
    }
  }

  private Callback<EmissionResponse> emissionResponseCallback() {
    return new Callback<EmissionResponse>() {
      @Override
      public void onResponse(
          Call<EmissionResponse> call,
          Response<EmissionResponse> response
      ) {
        if (response.isSuccessful() && response.body() != null) {
          saveEmissionResponse(EmissionRepository.this, response);
          EmissionRepository.this.callback.onSuccess(response.body()
              .getEmission());
        } else {
          handleServerError(response.code());
        }
      }

      @Override
      public void onFailure(Call<EmissionResponse> call, Throwable t) {
        if (call.isCanceled()) {
          return;
        }

        handleError(t);
      }
    };
  }

  private void storeEmissionsList(Response<Emissions> response) {
    getDatabase()
        .saveEmissionsList(response.body());
  }

  private void storeEmissionResponse(Response<EmissionResponse> response) {
    getDatabase()
        .saveEmission(response.body()
            .getEmission());
  }

  private ArrayList<Emission> readCachedEmissions() {
    return getDatabase().getListEmissions();
  }

  /**
   * Reads the database on the caller's thread, with no scheduler switch, unlike loadEmissions.
   */
  public Emission getCachedEmission(String id) {
    return getDatabase()
        .getEmissionById(id);
  }

  private void saveEmissionResponseInBackground(Response<EmissionResponse> response) {
    new Thread(() -> storeEmissionResponse(response)).start();
  }

  private void saveEmissionsInBackground(Response<Emissions> response) {
      new Thread(() -> storeEmissionsList(response)).start();
  }

  static void saveEmissionsResponse(EmissionRepository emissionRepository, Response<Emissions> response) {
      emissionRepository.saveEmissionsInBackground(response);
  }
  static void saveEmissionResponse(
      EmissionRepository emissionRepository,
      Response<EmissionResponse> response
  ) {
      emissionRepository.saveEmissionResponseInBackground(response);
  }

}
