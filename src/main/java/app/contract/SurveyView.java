package app.contract;

/**
 * The view a survey vote reports on: only BaseView's progress and error methods.
 */
public interface SurveyView extends BaseView {
}
