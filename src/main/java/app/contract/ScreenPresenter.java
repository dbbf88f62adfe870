package app.contract;

import android.os.Bundle;

/**
 * Attaching and detaching the view are separate calls from onCreate.
 */
public interface ScreenPresenter {
    void onCreate(Bundle savedInstanceState);

    void attachView();

    void detachView();

    String getSearchQuery();

    boolean hasNextPage();

    String getScreenTitle();

    void setLoadingVisible(boolean loadingVisible);

    void openUrl(String url);

    void setRefreshing(boolean refreshing);

    boolean isConnected();

    boolean isEmpty();
}
