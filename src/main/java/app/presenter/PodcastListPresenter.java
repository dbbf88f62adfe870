/*
 * Loads the podcast list for a tab from stored data, falls back to the network when that fails,
 * and can refresh from the network on demand. Each load cancels the requests of the repository in
 * the single field and replaces it with a new one, and onDestroy cancels and drops it. Stored
 * results replace the list in the view, while fetched results are appended to it.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.PodcastsTabPresenter;
import app.contract.PodcastsTabView;

import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.data.model.podcast.Podcasts;
import cnews.com.cnews.data.repository.PodcastRepository;

import java.util.ArrayList;

public class PodcastListPresenter implements PodcastsTabPresenter {
    private final PodcastsTabView view;

    private PodcastRepository repository;

    public PodcastListPresenter(PodcastsTabView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    /**
     * The loading flag is captured into the stored-load callback; only the success path shows the
     * list directly.
     */
    @Override
    public void loadStoredPodcasts(boolean loading) {
        releaseRepository();
        repository = new PodcastRepository();
        repository.loadPodcasts(podcastsListCallback(loading));
    }

    /**
     * A refresh failure reports cached=TRUE to showLoadError, while the network fallback after a
     * failed stored load reports FALSE.
     */
    @Override
    public void refreshPodcasts() {
        releaseRepository();
        repository = new PodcastRepository();
        repository.fetchPodcasts(podcastsCallback(Boolean.TRUE));
    }

    @Override
    public void onDestroy() {
        if (repository != null) {
            repository.cancelRequests();
            repository = null;
        }
    }

    /**
     * Cancels the outstanding requests of the current repository before the field is reassigned,
     * so the old instance's requests are cancelled before it is dropped.
     */
    private void releaseRepository() {
        if (repository != null) {
            repository.cancelRequests();
            repository = null;
        }
    }

    private RepositoryCallback podcastsListCallback(final boolean loading) {
        return new RepositoryCallback<ArrayList<Podcast>>() {
            @Override
            public void onError(ErrorType errorCode) {
                // Fall back to fetching the podcasts from the network
                repository.fetchPodcasts(podcastsCallback(Boolean.FALSE));
            }

            @Override
            public void onSuccess(@NonNull ArrayList<Podcast> data) {
                view.showPodcastList(data);
            }
        };
    }

    @NonNull
    private RepositoryCallback podcastsCallback(final Boolean cached) {
        return new RepositoryCallback<Podcasts>() {
            @Override
            public void onError(ErrorType errorCode) {
                view.showLoadError(errorCode, cached);
            }

            // appendPodcasts adds to what the view already shows, unlike showPodcastList, which
            // receives the stored list.
            @Override
            public void onSuccess(Podcasts data) {
                view.appendPodcasts(data.getPodcasts());
            }
        };
    }
}
