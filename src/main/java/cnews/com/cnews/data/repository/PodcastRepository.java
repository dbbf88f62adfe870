/*
 * Mirrors the emissions flow for podcasts. The podcast list is read from the database through an
 * Rx Callable on the IO scheduler and delivered on the main thread. List and single-podcast
 * fetches use Retrofit calls kept in fields for cancellation. A successful network body is saved
 * on a new thread and passed to the inherited callback field without waiting for the write. The
 * cache subscriber catches and logs any exception thrown by the callback.
 */
package cnews.com.cnews.data.repository;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.data.model.podcast.PodcastResponse;
import cnews.com.cnews.data.model.podcast.Podcasts;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import util.Logger;

import listener.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

import iothread.IoScheduler;
import mainthread.MainThreadScheduler;

public class PodcastRepository extends BaseRepository {

  private static final String TAG = "z";
  /**
   * Holds the latest list request. fetchPodcasts overwrites it, so cancelRequests reaches only the
   * most recent call.
   */
  private Call<Podcasts> podcastsCall;
  private Call<PodcastResponse> podcastResponseCall;

  public void loadPodcasts(RepositoryCallback callback) {
    this.callback = callback;

    Observable.fromCallable(cachedPodcastsCallable(true))
        .subscribeOn(IoScheduler.get())
        .observeOn(MainThreadScheduler.get())
        .subscribe(podcastsSubscriber(callback));
  }

  /**
   * On success the callback receives the Podcast unwrapped from PodcastResponse. Failures take the
   * same cancelled-or-handleError path as the list fetch.
   */
  public void fetchPodcastById(RepositoryCallback callback, String podcastId) {
    this.callback = callback;

    podcastResponseCall = getApi().getPodcast(podcastId);
    podcastResponseCall.enqueue(podcastResponseCallback());
  }

  /**
   * Reports to the callback field, which loadPodcasts has just set to the same callback it passes
   * here.
   */
  public Subscriber<ArrayList<Podcast>> podcastsSubscriber(RepositoryCallback callback) {
    return new Subscriber<ArrayList<Podcast>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onNext(ArrayList<Podcast> podcasts) {
        // An exception thrown inside onSuccess is logged with its message and swallowed, so it is
        // not rethrown into the Rx stream.
        try {
          PodcastRepository.this.callback.onSuccess(podcasts);
        } catch (Exception e) {
          Logger.log(TAG, "Podcast Rep onNext Exception: " + e.getMessage());
        }
      }

      @Override
      public void onError(Throwable e) {
        try {
          PodcastRepository.this.callback.onError(RepositoryCallback.ErrorType.SERVER);
        } catch (Exception exception) {
          Logger.log(TAG, "Podcast Repo onError exception: " + exception.getMessage());
        }
      }
    };
  }

  @NonNull
  private Callable<ArrayList<Podcast>> cachedPodcastsCallable(boolean shouldUseCache) {
    return this::readCachedPodcasts;
  }

  public void fetchPodcasts(RepositoryCallback callback) {
    this.callback = callback;

    podcastsCall = getApi().getPodcasts();
    podcastsCall.enqueue(podcastsCallback());
  }

  private Callback<Podcasts> podcastsCallback() {
    return new Callback<Podcasts>() {
      @Override
      public void onResponse(Call<Podcasts> call, Response<Podcasts> response) {
        if (response.isSuccessful() && response.body() != null) {
          savePodcastsResponse(PodcastRepository.this, response);
          PodcastRepository.this.callback.onSuccess(response.body());
        } else {
          // Non-success status codes go to the base handleServerError with the HTTP code.
          handleServerError(response.code());
        }
      }

      @Override
      public void onFailure(Call<Podcasts> call, Throwable t) {
        if (call.isCanceled()) {
          return;
        }

        handleError(t);
      }
    };
  }


  /**
   * Cancels and nulls both calls; a cancelled call's onFailure returns early, so no callback
   * follows. The null checks make repeated calls harmless.
   */
  public void cancelRequests() {
    if (podcastsCall != null) {
      podcastsCall.cancel();
      podcastsCall = null;
    }

    if (podcastResponseCall != null) {
      podcastResponseCall.cancel();
      podcastResponseCall = null;
    }
  }

  private Callback<PodcastResponse> podcastResponseCallback() {
    return new Callback<PodcastResponse>() {
      @Override
      public void onResponse(
          Call<PodcastResponse> call,
          Response<PodcastResponse> response
      ) {
        if (response.isSuccessful() && response.body() != null) {
          savePodcastResponse(PodcastRepository.this, response);
          PodcastRepository.this.callback.onSuccess(response.body()
              .getPodcast());
        } else {
          handleServerError(response.code());
        }
      }

      @Override
      public void onFailure(Call<PodcastResponse> call, Throwable t) {
        if (call.isCanceled()) {
          return;
        }

        handleError(t);
      }
    };
  }

  private void storePodcastsList(Response<Podcasts> response) {
    getDatabase()
        .savePodcastsList(response.body());
  }

  private void storePodcast(Response<PodcastResponse> response) {
    getDatabase()
        .savePodcast(response.body()
            .getPodcast());
  }

  private ArrayList<Podcast> readCachedPodcasts() {
    return getDatabase().getListPodcasts();
  }

  /**
   * Looks up the database synchronously on the caller's thread, not through the schedulers.
   */
  public Podcast getPodcastById(String id) {
    return getDatabase()
        .getPodcastById(id);
  }

  private void savePodcastInBackground(Response<PodcastResponse> response) {
    new Thread(() -> storePodcast(response)).start();
  }

  private void savePodcastsInBackground(Response<Podcasts> response) {
    new Thread(() -> storePodcastsList(response)).start();
  }

  static void savePodcastsResponse(PodcastRepository podcastRepository, Response<Podcasts> response) {
      podcastRepository.savePodcastsInBackground(response);
  }
  static void savePodcastResponse(
      PodcastRepository podcastRepository,
      Response<PodcastResponse> response
  ) {
      podcastRepository.savePodcastInBackground(response);
  }
}
