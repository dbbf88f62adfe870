package app.contract;

/**
 * Marker contract that adds nothing to BaseView's progress and error methods.
 */
public interface EmptyStateView extends BaseView {
}
