package app.contract;

import app.presenter.SurveyPresenter;

public interface ShareActionHandler {
    void share(String page, String url);

    void copyLink(String url);

    /**
     * The listener type is SurveyPresenter.Callback from app.presenter.
     */
    void setListener(SurveyPresenter.Callback listener);
}
