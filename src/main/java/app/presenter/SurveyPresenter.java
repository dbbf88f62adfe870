/*
 * Submits a survey vote and then loads the results, or loads results directly, keeping the view's
 * progress indicator up until results arrive or a step fails. Each vote or loadResults call stores
 * a new repository in the field, and the vote callback reuses that field for its follow-up results
 * request. Loaded results only notify the optional listener, and failures are logged and dismiss
 * progress.
 */
package app.presenter;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.SurveyView;
import app.contract.SurveyVoteHandler;
import util.Logger;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.survey.SurveyResultsResponse;
import cnews.com.cnews.data.model.survey.vote.SurveyVoteResponse;
import cnews.com.cnews.data.repository.SurveyRepository;

public class SurveyPresenter implements SurveyVoteHandler {
    private static final String TAG = "m";

    private final SurveyView view;
    private SurveyRepository repository;
    /**
     * Optional and possibly null, in which case results arrive without any notification beyond
     * dismissing progress.
     */
    private Callback listener;

    public SurveyPresenter(SurveyView view) {
        this.view = view;
    }

    @Override
    public void vote(String surveyId, String choiceId) {
        repository = new SurveyRepository();
        view.showProgress();
        repository.vote(surveyId, choiceId, voteCallback());
    }

    @Override
    public void loadResults(String surveyId) {
        repository = new SurveyRepository();
        view.showProgress();
        repository.loadResults(surveyId, resultsCallback());
    }

    @Override
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @NonNull
    private RepositoryCallback voteCallback() {
        return new RepositoryCallback<SurveyVoteResponse>() {
            @Override
            public void onSuccess(SurveyVoteResponse data) {
                Logger.log(TAG, "VOTE SUCCESS");
                // The follow-up request takes the survey id from the application's last survey
                // rather than the surveyId passed to vote. It runs on whichever repository the
                // field holds when the vote response arrives.
                repository.loadResults(CNewsApplication.getInstance().getLastSurvey().getSurveyId(), resultsCallback());
            }

            @Override
            public void onError(ErrorType errorCode) {
                Logger.log(TAG, "VOTE FAILED");
                view.dismissProgressIfShowing();
            }
        };
    }

    @NonNull
    private RepositoryCallback resultsCallback() {
        return new RepositoryCallback<SurveyResultsResponse>() {
            // The response data itself is not passed on; the listener only learns that results
            // were received.
            @Override
            public void onSuccess(SurveyResultsResponse data) {
                Logger.log(TAG, "GOT RESULTS");
                view.dismissProgressIfShowing();
                if (listener != null) {
                    listener.onResultsReceived();
                }
            }

            @Override
            public void onError(ErrorType errorCode) {
                Logger.log(TAG, "VOTE GET RESULTS");
                view.dismissProgressIfShowing();
            }
        };
    }

    /**
     * Registered through setListener and called once per successful results load.
     */
    public interface Callback {
        void onResultsReceived();
    }
}
