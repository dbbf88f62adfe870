package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.RepositoryCallback;
import app.contract.ArticleDetailView;
import app.contract.PushActionPresenter;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.push.Action;
import cnews.com.cnews.data.repository.ArticleRepository;
import cnews.com.cnews.data.repository.HomeRepository;

/**
 * An ad is shown only when the ad request has finished and either the page is ready or loading was
 * stopped.
 */
public class AdPresenter implements PushActionPresenter {
    private final ArticleDetailView view;

    private HomeRepository adRepository;
    private boolean pageReady = false;
    private boolean adReady = false;
    private boolean stopped = false;

    public AdPresenter(ArticleDetailView view) {
        this.view = view;
    }

    @Override
    public void setLoading(boolean loading) {
        adRepository = new HomeRepository();
        adRepository.refresh(adCallback(), loading);
    }

    @Override
    public void loadAds() {
        // loadAds, dismissDialog and retry all mark the page ready in the same way.
        pageReady = true;
        tryShowAd(false);
    }

    @Override
    public void showMessage(String canonicalUrl) {
        // Unlike the other article paths, no progress is shown here.
        ArticleRepository repository = new ArticleRepository();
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
    public void dismissDialog() {
        pageReady = true;
        tryShowAd(false);
    }

    @Override
    public void handleAction(Action action) {
        if ("article".equals(action.getName())) {
            showMessage(action.getContent());
        } else if ("screen".equals(action.getName())) {
            if ("homepage".equals(action.getContent())) {
                view.showTitle("homepage");
            } else if ("live".equals(action.getContent())) {
                view.showTitle("live");
            } else {
                // Unknown screens and any non-article, non-screen action try to show the ad with
                // menuShown true. "homepage" and "live" only set a title.
                tryShowAd(true);
            }
        } else {
            tryShowAd(true);
        }
    }

    @Override
    public void retry() {
        // stopped is only ever set to true, so after refresh has stopped loading, retry is ignored
        // for good.
        if (stopped) {
            return;
        }
        pageReady = true;
        tryShowAd(false);
    }

    @Override
    public void refresh() {
        // Takes effect only while the page is not ready. It then lets the ad through without the
        // page.
        if (!pageReady) {
            stopped = true;
            tryShowAd(false);
        }
    }

    @Override
    public void onDestroy() {
        if (adRepository != null) {
            adRepository.unsubscribe();
            adRepository = null;
        }
    }

    // Proceeds only once the ad request is done and either the page is ready or it was stopped
    private void tryShowAd(boolean menuShown) {
        if ((pageReady ||
                stopped) && adReady) {
            view.setFavorite(menuShown);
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
                view.showArticleDetail(article);
            }

            @Override
            public void onError(ErrorType errorCode) {
                view.showArticle(errorCode, canonicalUrl);
            }
        };
    }

    @Override
    public void handleNotification(@Nullable Bundle bundle, boolean default_) {
        // The bundle is ignored; only the flag is forwarded as the loading argument.
        setLoading(default_);
    }

    public boolean isAdReady() {
        // Requires setLoading to have run; adRepository is null before that and after onDestroy.
        return adRepository.isHomeLoaded();
    }

    @Override
    public boolean onAdLoaded() {
        // Returns false once refresh has stopped loading.
        return !stopped;
    }

    @NonNull
    private RepositoryCallback adCallback() {
        return new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                adReady = true;
                tryShowAd(false);
            }

            @Override
            public void onError(ErrorType errorCode) {
                // A failed request still counts as ready if home content was already loaded.
                // Otherwise the error goes to the view.
                if (isAdReady()) {
                    adReady = true;
                    tryShowAd(false);
                } else {
                    view.bindPresenter(errorCode);
                }
            }
        };
    }

}
