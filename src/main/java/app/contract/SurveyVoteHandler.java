/*
 * Voting and loading results both take string ids, and the outcome goes to the listener given to
 * setListener.
 */
package app.contract;

import app.presenter.SurveyPresenter;

public interface SurveyVoteHandler {
    void vote(String surveyId, String choiceId);

    void loadResults(String surveyId);

    /**
     * The listener type is SurveyPresenter.Callback from app.presenter.
     */
    void setListener(SurveyPresenter.Callback listener);
}
