/*
 * Drives a podcast detail screen. It takes the podcast from the creation bundle, shows its
 * details, and lets the user open another podcast or a linked article. Podcasts are read from the
 * PodcastRepository cache and fetched by id when the cached entry is missing or has no list of
 * last podcasts. Articles follow the same cache-then-fetch order with ArticleRepository. Every
 * path that shows progress dismisses it when the data is shown or an error is reported. After
 * onCreate, only podcastCallback replaces the podcast field, which trackPage and getShareText
 * read.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.PodcastView;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.data.repository.ArticleRepository;
import cnews.com.cnews.data.repository.PodcastRepository;

public class PodcastPresenter implements app.contract.PodcastPresenter {

    private Podcast podcast;
    private final PodcastView view;


    public PodcastPresenter(PodcastView view) {
        this.view = view;
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Without a podcast under PODCAST_KEY the podcast stays null, so nothing loads,
        // trackPage does nothing and getShareText returns "".
        if (bundle != null && bundle.containsKey("PODCAST_KEY")) {
            podcast = (Podcast) bundle.getSerializable("PODCAST_KEY");
            if (podcast != null) loadCurrentPodcast();
        }
    }

    @Override
    public void trackPage() {
        if (podcast != null) {
            view.trackPage(podcast.getCanonicalUrl());
        }
    }

    /**
     * For example, title "Daily" and URL "u" give "Daily \n\n u ".
     */
    @Override
    public String getShareText() {
        if (podcast != null) {
            return podcast.getTitle() + " \n\n " + podcast.getCanonicalUrl() + " ";
        }
        return "";
    }

    /**
     * onCreate calls this only with a non-null podcast, so the branch turns on getLastPodcasts. A
     * podcast that already has its last podcasts is shown at once, without a progress indicator.
     */
    private void loadCurrentPodcast() {
        if (podcast == null || podcast.getLastPodcasts() == null) {
            view.showProgress();
            PodcastRepository repository = new PodcastRepository();
            // A complete cached copy is shown here; it does not replace the podcast field.
            Podcast cached = repository.getPodcastById(podcast.getId());
            if (cached != null) {
                if (cached.getLastPodcasts() != null) {
                    view.dismissProgressIfShowing();
                    showPodcastDetails(cached);
                } else {
                    // A cached copy without last podcasts counts as incomplete, so the full record
                    // is fetched and podcastCallback stores it in the field.
                    repository.fetchPodcastById(podcastCallback(), podcast.getId());
                }
            } else {
                repository.fetchPodcastById(podcastCallback(), podcast.getId());
            }
        } else {
            showPodcastDetails(podcast);
        }
    }


    /**
     * Unlike loadCurrentPodcast, this leaves the field and the current details alone and hands the
     * result to openPodcast. When a cached copy exists, progress is dismissed before any fetch
     * starts.
     */
    @Override
    public void loadPodcast(Podcast podcast) {
        view.showProgress();
        PodcastRepository repository = new PodcastRepository();
        Podcast cached = repository.getPodcastById(podcast.getId());
        if (cached != null) {
            view.dismissProgressIfShowing();
            if (cached.getLastPodcasts() != null) {
                view.openPodcast(cached);
            } else {
                repository.fetchPodcastById(podcastRefreshCallback(), podcast.getId());
            }
        } else {
            repository.fetchPodcastById(podcastRefreshCallback(), podcast.getId());
        }
    }

    /**
     * A true hasArticle is not enough on its own: if the cached read still returns null, the
     * article is fetched as if it were absent.
     */
    @Override
    public void openArticle(String canonicalUrl) {
        view.showProgress();
        ArticleRepository repository = new ArticleRepository();
        if (repository.hasArticle(canonicalUrl)) {
            Article article = repository.getCachedArticle(canonicalUrl);
            if (article != null) {
                view.dismissProgressIfShowing();
                view.showArticle(article);
            } else {
                loadArticle(canonicalUrl, repository);
            }
        } else {
            loadArticle(canonicalUrl, repository);
        }
    }

    /**
     * Reporter name and broadcast time are shown only when a reporter is present. Title,
     * description, last podcasts and the embedded player are always passed to the view.
     */
    private void showPodcastDetails(Podcast podcast) {
        view.showTitle(podcast.getTitle());
        view.showDescription(podcast.getDescription());
        if (podcast.getReporter() != null) {
            view.showReporter(podcast.getReporter().getTitle());
            view.showBroadcastTime(podcast.getReporter().getDiffusion());
        }
        view.showPodcasts(podcast.getLastPodcasts());
        view.showPlayer(podcast.getEmbedPodcast());
    }

    private void loadArticle(String canonicalUrl, ArticleRepository repository) {
        repository.fetchArticle(articleCallback(), canonicalUrl);
    }

    @NonNull
    private RepositoryCallback articleCallback() {
        return new RepositoryCallback<Article>() {
            @Override
            public void onSuccess(Article data) {
                view.dismissProgressIfShowing();
                view.showArticle(data);
            }

            @Override
            public void onError(ErrorType errorCode) {
                view.dismissProgressIfShowing();
                view.showError(errorCode);
            }
        };
    }

    /**
     * Serves loadPodcast. The fetched podcast goes to openPodcast and the podcast field is
     * untouched.
     */
    @NonNull
    private RepositoryCallback podcastRefreshCallback() {
        return new RepositoryCallback<Podcast>() {
            @Override
            public void onSuccess(Podcast data) {
                view.dismissProgressIfShowing();
                view.openPodcast(data);
            }

            @Override
            public void onError(ErrorType errorCode) {
                view.dismissProgressIfShowing();
                view.showError(errorCode);
            }
        };
    }

    /**
     * Serves loadCurrentPodcast. On success the fetched podcast becomes the field, so later
     * trackPage and getShareText use its URL and title.
     */
    @NonNull
    private RepositoryCallback podcastCallback() {
        return new RepositoryCallback<Podcast>() {
            @Override
            public void onSuccess(Podcast data) {
                view.dismissProgressIfShowing();
                podcast = data;
                showPodcastDetails(data);
            }

            @Override
            public void onError(ErrorType errorCode) {
                view.dismissProgressIfShowing();
                view.showError(errorCode);
            }
        };
    }
}
