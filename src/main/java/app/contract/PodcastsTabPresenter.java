/*
 * onCreate and onDestroy bracket the two loads, one from storage and one from the network.
 */
package app.contract;

import android.os.Bundle;

/**
 * Loading the stored podcasts and refreshing them from the network are separate calls.
 */
public interface PodcastsTabPresenter {
    void onCreate(Bundle savedInstanceState);

    void loadStoredPodcasts(boolean loading);

    void refreshPodcasts();

    void onDestroy();
}
