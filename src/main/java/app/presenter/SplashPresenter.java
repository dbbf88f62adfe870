/*
 * Runs the splash: onCreate starts the home refresh, and three flags record whether home data
 * arrived, whether the interstitial finished and whether its wait timed out. Every event that can
 * unblock the splash calls openMainWhenReady, which opens the main screen whenever home is loaded
 * and the interstitial is done or timed out, so the order of these events doesn't matter.
 * handleAction routes a push to an article from the cache or the network, to a named main tab, or
 * to the main screen with launch extras ignored.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.RepositoryCallback;
import app.contract.SplashView;
import app.contract.SplashScreenPresenter;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.push.Action;
import cnews.com.cnews.data.repository.ArticleRepository;
import cnews.com.cnews.data.repository.HomeRepository;

/**
 * The main screen opens only when the home data has loaded and either the interstitial is done or
 * its wait timed out.
 */
public class SplashPresenter implements SplashScreenPresenter {
    private final SplashView view;

    /**
     * Kept so onDestroy can unsubscribe it and isHomeLoaded can query it; it is null before
     * loadHome and after onDestroy.
     */
    private HomeRepository homeRepository;
    private boolean interstitialDone = false;
    /**
     * Set by homeCallback on success, or on error when the repository already holds home content.
     */
    private boolean homeLoaded = false;
    private boolean timedOut = false;

    public SplashPresenter(SplashView view) {
        this.view = view;
    }

    @Override
    public void loadHome(boolean isTablet) {
        homeRepository = new HomeRepository();
        // refresh answers through homeCallback, which sets homeLoaded and tries again to open the
        // main screen.
        homeRepository.refresh(homeCallback(), isTablet);
    }

    @Override
    public void onInterstitialClosed() {
        // onInterstitialClosed, onInterstitialSkipped and onInterstitialFailed all mark the
        // interstitial done in the same way.
        interstitialDone = true;
        openMainWhenReady(false);
    }

    @Override
    public void openArticle(String canonicalUrl) {
        // Unlike the other article paths, no progress is shown here.
        ArticleRepository repository = new ArticleRepository();
        // Even after hasArticle, the cached lookup can return null, so both misses fall back to
        // fetching by canonical URL.
        if (repository.hasArticle(canonicalUrl)) {
            Article article = repository.getCachedArticle(canonicalUrl);
            if (article != null) {
                view.showArticleDetail(article);
            } else {
                loadArticle(canonicalUrl, repository);
            }
        } else {
            loadArticle(canonicalUrl, repository);
        }
    }

    @Override
    public void onInterstitialSkipped() {
        interstitialDone = true;
        openMainWhenReady(false);
    }

    @Override
    public void handleAction(Action action) {
        if ("article".equals(action.getName())) {
            // For article actions, content holds the article's canonical URL; for screen actions
            // it holds the screen name.
            openArticle(action.getContent());
        } else if ("screen".equals(action.getName())) {
            if ("homepage".equals(action.getContent())) {
                // openMainWithExtra goes straight to the view, without waiting for home data or
                // the interstitial.
                view.openMainWithExtra("homepage");
            } else if ("live".equals(action.getContent())) {
                view.openMainWithExtra("live");
            } else {
                // Unknown screens and any non-article, non-screen action try to open the main
                // screen with ignoreLaunchExtras true. "homepage" and "live" open it with that extra.
                openMainWhenReady(true);
            }
        } else {
            // Opens only if everything is ready already; otherwise nothing happens here, and a
            // later event opens the main screen with ignoreLaunchExtras false.
            openMainWhenReady(true);
        }
    }

    @Override
    public void onInterstitialFailed() {
        // timedOut is only ever set to true, so after the timeout a failed interstitial is ignored
        // for good.
        if (timedOut) {
            return;
        }
        interstitialDone = true;
        openMainWhenReady(false);
    }

    @Override
    public void onInterstitialTimeout() {
        // Takes effect only while the interstitial is not done. It then lets the main screen open
        // without it.
        if (!interstitialDone) {
            timedOut = true;
            openMainWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        if (homeRepository != null) {
            homeRepository.unsubscribe();
            homeRepository = null;
        }
    }

    // Proceeds only once the home data is loaded and either the interstitial is done or timed out
    private void openMainWhenReady(boolean ignoreLaunchExtras) {
        // Example: home arrives first, which sets homeLoaded but opens nothing; the interstitial
        // then closes, sets interstitialDone, and this call opens the main screen.
        if ((interstitialDone ||
                timedOut) && homeLoaded) {
            view.openMain(ignoreLaunchExtras);
        }
    }

    private void loadArticle(String canonicalUrl, ArticleRepository repository) {
        repository.fetchArticle(articleCallback(canonicalUrl), canonicalUrl);
    }

    @NonNull
    private RepositoryCallback articleCallback(final String canonicalUrl) {
        return new RepositoryCallback<Article>() {
            @Override
            public void onSuccess(Article article) {
                // A fetched article goes straight to the view without touching any flag, so
                // opening an article doesn't depend on the splash's readiness check.
                view.showArticleDetail(article);
            }

            @Override
            public void onError(ErrorType errorCode) {
                // The canonical URL serves as the article id, so the view can tell which article
                // failed.
                view.showArticleError(errorCode, canonicalUrl);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, boolean isTablet) {
        // The bundle is ignored; only the flag is forwarded to loadHome.
        loadHome(isTablet);
    }

    public boolean isHomeLoaded() {
        // Requires loadHome to have run; homeRepository is null before that and after onDestroy.
        return homeRepository.isHomeLoaded();
    }

    @Override
    public boolean canShowInterstitial() {
        // Returns false once the interstitial wait has timed out.
        return !timedOut;
    }

    @NonNull
    private RepositoryCallback homeCallback() {
        return new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Then tries again to open the main screen, in case the interstitial already
                // finished or timed out.
                homeLoaded = true;
                openMainWhenReady(false);
            }

            @Override
            public void onError(ErrorType errorCode) {
                // A failed request still counts as ready if home content was already loaded.
                // Otherwise the error goes to the view.
                if (isHomeLoaded()) {
                    homeLoaded = true;
                    openMainWhenReady(false);
                } else {
                    view.showLoadError(errorCode);
                }
            }
        };
    }

}
