package app.contract;

/**
 * Marker contract of the presenter that serves an AdsView; it declares nothing.
 */
public interface AdsPresenter {
}
