/*
 * onNewDataReceived carries no data, so the screen must fetch the refreshed data itself.
 */
package listener;

/**
 * A screen that reloads its data when the splash, opened again from the background, has refreshed it.
 */
public interface DataRefreshListener {

    void onNewDataReceived();
}
