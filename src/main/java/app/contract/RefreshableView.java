package app.contract;

/**
 * Adds a single refresh request to BaseView's progress and error methods.
 */
public interface RefreshableView extends BaseView {
    void refreshView();
}
