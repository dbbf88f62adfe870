/*
 * Backs a push-notification dialog. onCreate reads an action plus a title and message from the
 * bundle, the getters give that text to the dialog, and onConfirm carries out the action. An
 * article action shows progress, serves the article from the ArticleRepository cache when a cached
 * copy can be read, and fetches it otherwise. Progress is dismissed on success or error. Screen
 * actions navigate straight away, without progress.
 */
package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.RepositoryCallback;
import app.contract.PushDialogView;
import app.contract.PushDialogPresenter;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.push.Action;
import cnews.com.cnews.data.repository.ArticleRepository;

/**
 * Action, title and message stay null until onCreate sees action_key, so onConfirm does nothing
 * and both getters return null before that.
 */
public class PushPresenter implements PushDialogPresenter {
    private final PushDialogView view;
    private Action action;
    private String title;
    private String message;

    public PushPresenter(PushDialogView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        // "article" content is a canonical URL. A "screen" of "homepage" opens the homepage and
        // "live" the live tab. Any other name or content is ignored.
        if (action != null) {
            if ("article".equals(action.getName())) {
                handleArticleUrl(action.getContent());
            } else if ("screen".equals(action.getName())) {
                if ("homepage".equals(action.getContent())) {
                    view.openHomepage();
                } else if ("live".equals(action.getContent())) {
                    view.openLive();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Title and message are read only together with the action; without action_key the fields
        // keep their previous values.
        if (bundle != null && bundle.containsKey("action_key")) {
            action = (Action) bundle.getSerializable("action_key");
            // A missing title_key or msg_key leaves that field null even though the action is set.
            title = bundle.getString("title_key");
            message = bundle.getString("msg_key");
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Same cache rule as opening an article from a podcast: a true hasArticle with a null cached
     * read still leads to a fetch.
     */
    private void handleArticleUrl(String canonicalUrl) {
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

    private void loadArticle(String canonicalUrl, ArticleRepository repository) {
        repository.fetchArticle(articleCallback(), canonicalUrl);
    }

    /**
     * Both outcomes dismiss the progress shown in handleArticleUrl; errors reach showError with
     * the repository's error type.
     */
    @NonNull
    private RepositoryCallback articleCallback() {
        return new RepositoryCallback<Article>() {
            @Override
            public void onSuccess(Article article) {
                view.dismissProgressIfShowing();
                view.showArticle(article);
            }

            @Override
            public void onError(ErrorType errorCode) {
                view.dismissProgressIfShowing();
                view.showError(errorCode);
            }
        };
    }
}
