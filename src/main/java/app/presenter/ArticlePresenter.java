/*
 * Drives an article screen. onCreate restores an article id and two flags from a saved Bundle,
 * then loads that article from the repository cache or the network and pushes its parts to the
 * view through showArticle. The stored article is the one that trackPage, getShareText and
 * getYoutubeVideoId read, and each of them falls back to doing nothing or returning an empty
 * string while no article has loaded. reloadArticle re-renders the stored article's page.
 * openArticle instead hands another article to the view without storing it.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import listener.RepositoryCallback;
import app.contract.ArticlePageView;
import app.contract.ScreenPresenter;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.repository.ArticleRepository;

public class ArticlePresenter implements ScreenPresenter {

    /**
     * Bundle keys that onCreate reads.
     */
    private static final String ARTICLE_ID_KEY = "article_id_key";
    private static final String YOUTUBE_KEY = "YOUTUBE_KEY";
    private static final String IS_HOME_ARTICLE = "is_home_article";
    private final ArticlePageView view;
    /**
     * Null until a cache hit in loadArticle or the related callback sets it. The page callback
     * used by reloadArticle renders its result without replacing it.
     */
    private Article article;
    private boolean videoPaused = false;
    private boolean fullscreen = false;
    /**
     * Set to true only in showArticle and never cleared, so it stays true after any video article
     * has been rendered.
     */
    private boolean hasVideo = false;
    private boolean youtubeVideo = false;
    private boolean homeArticle = false;

    public ArticlePresenter(ArticlePageView view) {
        this.view = view;
    }

    /**
     * Renders a cached article at once. hasArticle true with a null cached copy is treated like a
     * miss. Both miss paths use newRelatedCallback, so a fetched article is stored as well as
     * rendered.
     */
    private void loadArticle(final String articleId) {
        view.showProgress();
        final ArticleRepository request = new ArticleRepository();
        boolean exists = request.hasArticle(articleId);
        if (exists) {
            Article cacheArticle = request.getCachedArticle(articleId);
            if (cacheArticle != null) {
                view.dismissProgressIfShowing();
                article = cacheArticle;
                showArticle(cacheArticle, false);
            } else {
                request.fetchArticle(newRelatedCallback(), articleId);
            }
        } else {
            request.fetchArticle(newRelatedCallback(), articleId);
        }
    }

    /**
     * Exactly one media block is shown. The video id is shown when youtubeVideo is set or a
     * Dailymotion video is embedded, and both of these also set hasVideo. Sponsored articles get a
     * link, and all others get the player. Tags are shown only when present.
     */
    private void showArticle(Article article, boolean isArticlePage) {
        // The restored YouTube flag wins over the article's own content, so a sponsored article
        // still shows the video when the flag is true.
        if (youtubeVideo) {
            hasVideo = true;
            view.showVideo(article.getVideoId(), article.getTitle());
        } else {
        if (article.hasEmbedDailymotionVideo()){
            hasVideo = true;
            view.showVideo(article.getVideoId(), article.getTitle());
        } else {
            if(article.isSponsorised()){
                view.showSponsoredImage(article.getMainImage(), article.getTitle());
            } else {
                view.showMainImage(article.getMainImage(),article.getTag(),article.getTitle());
            }
        }}
        // These run for every media branch. They call getDate and getRelated directly, so both
        // must be non-null.
        view.showAuthors(article.getAuthors());
        view.showDates( article.getDate().getCreated(), article.getDate().getUpdated());
        // isArticlePage is true only when called from the page callback.
        view.showBody(article.getContent(), isArticlePage);
        view.showRelatedArticles(article.getRelated().getNews());
        if(article.hasTags()){
            view.showTags(article.getTags());
        }
    }

    @Override
    public void reloadArticle() {
        // Does nothing while no article is stored. A non-home article is requested with page -1,
        // and a home article with its stored pagination. No progress is shown here, and the page
        // callback stops refreshing instead.
        ArticleRepository request = new ArticleRepository();
        if(!homeArticle && article != null){
            request.fetchArticlePage(newPageCallback(), article.getId(), -1);
        } else {
            if(article != null){
                request.fetchArticlePage( newPageCallback(), article.getId(), article.getPagePagination());
            }
        }
    }

    @Override
    public void trackPage() {
        if (null == article) {
            return;
        }
        view.trackPage(article.getCanonicalUrl());
    }

    @Override
    public String getShareText() {
        if (article != null) {
            // The text is the title, a blank line and the canonical URL, with single spaces around
            // them.
            return String.format("%s \n\n %s ", article.getTitle(), article.getCanonicalUrl());
        }
        return "";
    }

    @Override
    public void openArticle(String articleId) {
        // Unlike loadArticle, the result goes to view.openArticle and the article field is left
        // alone, so tracking and sharing still refer to the current article.
        view.showProgress();
        final ArticleRepository request = new ArticleRepository();
        boolean exists = request.hasArticle(articleId);
        if (exists) {
            Article cacheArticle = request.getCachedArticle(articleId);
            if (cacheArticle != null) {
                view.dismissProgressIfShowing();
                view.openArticle(cacheArticle);
            } else {
                requestArticle(articleId, request);
            }
        } else {
            requestArticle(articleId, request);
        }
    }

    @Override
    public String getYoutubeVideoId() {
        // Returns an empty string for a Dailymotion article even though hasVideo is true, because
        // only the YouTube flag is checked.
        if (article != null && youtubeVideo) {
            return article.getVideoId();
        }
        return "";
    }

    /**
     * Returns the value last passed to setFullscreen.
     */
    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Returns the value last passed to setVideoPaused.
     */
    @Override
    public boolean isVideoPaused() {
        return videoPaused;
    }

    @Override
    public boolean hasVideo() {
        return hasVideo;
    }

    @Override
    public void setVideoPaused(boolean videoPaused) {
        this.videoPaused = videoPaused;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a saved article id, the flags keep their defaults and nothing loads.
        if (null == savedInstanceState || !savedInstanceState.containsKey(ARTICLE_ID_KEY)) {
            return;
        }
        if (savedInstanceState.containsKey(YOUTUBE_KEY)) {
            youtubeVideo = savedInstanceState.getBoolean(YOUTUBE_KEY);
        }
        if (savedInstanceState.containsKey(IS_HOME_ARTICLE)) {
            // A saved false leaves homeArticle at its default of false. Only true changes it.
            if (savedInstanceState.getBoolean(IS_HOME_ARTICLE)) {
                homeArticle = true;
            }
        }
        // Loaded after the flags are read, so a cache hit renders with them.
        loadArticle(savedInstanceState.getString(ARTICLE_ID_KEY));
    }

    /**
     * Reuses the repository that openArticle already created for the cache lookup.
     */
    private void requestArticle(final String articleId, final ArticleRepository request) {
        request.fetchArticle(newArticleCallback(),articleId);
    }

    @NonNull
    private RepositoryCallback newArticleCallback() {
        // Opens the fetched article in the view without storing it in the article field.
        return new RepositoryCallback<Article>() {

            @Override
            public void onError(ErrorType errorType) {
                view.dismissProgressIfShowing();
                view.showError(errorType);
            }

            @Override
            public void onSuccess(Article item) {
                view.dismissProgressIfShowing();
                view.openArticle(item);
            }
        };
    }

    @NonNull
    private RepositoryCallback newPageCallback() {
        // On success it renders with isArticlePage true and stops refreshing, but it does not
        // dismiss progress and does not replace the stored article.
        return new RepositoryCallback<Article>() {

            @Override
            public void onError(ErrorType errorType) {
                view.dismissProgressIfShowing();
                view.stopRefreshing();
                view.showError(errorType);
            }

            @Override
            public void onSuccess(Article item) {
                showArticle(item,true);
                view.stopRefreshing();
            }
        };
    }

    @NonNull
    private RepositoryCallback newRelatedCallback() {
        return new RepositoryCallback<Article>() {

            @Override
            public void onError(ErrorType errorType) {
                view.dismissProgressIfShowing();
                view.showError(errorType);
            }

            @Override
            public void onSuccess(Article item) {
                view.dismissProgressIfShowing();
                // The field is assigned before rendering, so trackPage and getShareText see
                // this article.
                article = item;
                showArticle(item, false);
            }
        };
    }
}
