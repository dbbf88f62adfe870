/*
 * Handles the current survey: fetching and caching the latest question, reading it back from the
 * database, voting, and loading vote results. The fetch and cached read use the shared callback
 * field. vote and loadResults take their callback as an argument and never touch the field, so
 * they can run beside a fetch without redirecting its result. Results from loadResults arrive on
 * an I/O thread, are saved there, and are then posted to the main thread through a Handler.
 */
package cnews.com.cnews.data.repository;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.data.model.survey.SurveyResponse;
import cnews.com.cnews.data.model.survey.SurveyResultsResponse;
import cnews.com.cnews.data.model.survey.vote.SurveyVoteResponse;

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

public class SurveyRepository extends BaseRepository {

  private Call<SurveyResponse> currentCall;

  /**
   * Runs on the main thread through postOnMainThread, after the vote rates have been written.
   */
  private static void deliverSuccess(RepositoryCallback callback, Response<SurveyResultsResponse> response) {
    callback.onSuccess(response.body());
  }

  private static void deliverFailure(RepositoryCallback callback) {
    callback.onError(RepositoryCallback.ErrorType.SERVER);
  }

  //region ------------------------- Helpers -------------------------

  private static void deliverError(RepositoryCallback callback) {
    callback.onError(RepositoryCallback.ErrorType.SERVER);
  }

  //endregion

  private void postOnMainThread(Runnable runnable) {
    // A Handler on the main looper queues the runnable, so the callback runs on the main thread
    // even though the results arrive on an I/O thread.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(runnable);
  }

  private void onSurveyResults(RepositoryCallback callback,
                               Response<SurveyResultsResponse> response) {
    // Runs on the I/O thread. The vote rates are written to the database before delivery is
    // posted, so the stored rates are already updated when the callback sees the results.
    if (response.isSuccessful() && response.body() != null) {
      getDatabase().updateSurveyVoteRates(response.body().getSurveyAnswers());
      postOnMainThread(() -> deliverSuccess(callback, response));
    } else {
      postOnMainThread(() -> deliverFailure(callback));
    }
  }

  public void vote(String surveyId, String choiceId, final RepositoryCallback callback) {
    Call<SurveyVoteResponse> call = getApi().voteSurvey(choiceId, surveyId);
    call.enqueue(new Callback<SurveyVoteResponse>() {
      @Override
      public void onResponse(Call<SurveyVoteResponse> call, Response<SurveyVoteResponse> response) {
        // Any successful status counts, even with an empty body, which then reaches onSuccess as
        // null.
        if (response.isSuccessful()) {
          callback.onSuccess(response.body());
        } else {
          callback.onError(RepositoryCallback.ErrorType.SERVER);
        }
      }

      @Override
      public void onFailure(Call<SurveyVoteResponse> call, Throwable t) {
        // Every failure, including a cancelled call or a network error, is reported as SERVER
        // here, unlike in handleError.
        callback.onError(RepositoryCallback.ErrorType.SERVER);
      }
    });
  }

  public void fetchSurvey(RepositoryCallback callback) {
    this.callback = callback;
    currentCall = getApi().getLastSurvey();
    currentCall.enqueue(createSurveyCallback());
  }

  public void loadCachedSurvey(RepositoryCallback callback) {
    this.callback = callback;
    Observable.fromCallable(createLastQuestionCallable())
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(createLastQuestionObserver());
  }

  public void loadResults(String surveyId, RepositoryCallback callback) {

    // No observeOn is applied, so both handlers run on the I/O scheduler; this is why they post to
    // the main thread themselves.
    getApi().observeSurveyResults(surveyId)
            .subscribeOn(IoScheduler.get())
            .subscribe(response -> SurveyRepository.this.onSurveyResults(callback, response),
                    throwable -> SurveyRepository.this.onSurveyResultsError(callback, throwable));
  }

  private void onSurveyResultsError(RepositoryCallback callback, Throwable throwable) {
    postOnMainThread(() -> deliverError(callback));
  }

  private ArrayList readLastQuestion() {
    return getDatabase().getLastQuestion();
  }

  private Callback<SurveyResponse> createSurveyCallback() {
    return new Callback<SurveyResponse>() {
      @Override
      public void onResponse(Call<SurveyResponse> call, Response<SurveyResponse> response) {

        // Handle response and errors
        if (response.isSuccessful() && response.body() != null
                && response.body().getQuestion().getSurveyId() != null) {
          saveSurvey(response);
        } else {
          clearSurvey();
        }
        callback.onSuccess(response.body());
      }

      @Override
      public void onFailure(Call<SurveyResponse> call, Throwable t) {
        if (call.isCanceled()) {
          return;
        }
        handleError(t);
      }
    };
  }

  private void saveSurvey(Response<SurveyResponse> response) {
    getDatabase().checkAndUpdateSurvey(response.body().getQuestion());
  }

  private void clearSurvey() {
    getDatabase().clearSurvey();
  }

  @NonNull
  private Callable<ArrayList<Survey>> createLastQuestionCallable() {
    return this::readLastQuestion;
  }

  public Subscriber<ArrayList<Survey>> createLastQuestionObserver() {
    return new Subscriber<ArrayList<Survey>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        callback.onError(RepositoryCallback.ErrorType.SERVER);
      }

      @Override
      public void onNext(ArrayList<Survey> response) {
        callback.onSuccess(response);
      }
    };
  }
}
