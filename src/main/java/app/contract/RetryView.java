package app.contract;

/**
 * Adds a retry prompt to BaseView's progress and error methods.
 */
public interface RetryView extends BaseView {
    void showRetry();
}
