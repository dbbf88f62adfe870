package app.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.RepositoryCallback;
import app.contract.ArticleReadView;
import app.contract.TitledPresenter;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.push.Action;
import cnews.com.cnews.data.repository.ArticleRepository;

/**
 * Action, title and message stay null until onCreate sees action_key, so refresh does nothing and
 * both getters return null before that.
 */
public class PushPresenter implements TitledPresenter {
    private final ArticleReadView view;
    private Action action;
    private String title;
    private String message;

    public PushPresenter(ArticleReadView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        // "article" content is a canonical URL. A "screen" of "homepage" shows empty and "live"
        // marks read. Any other name or content is ignored.
        if (action != null) {
            if ("article".equals(action.getName())) {
                handleArticleUrl(action.getContent());
            } else if ("screen".equals(action.getName())) {
                if ("homepage".equals(action.getContent())) {
                    view.showEmpty();
                } else if ("live".equals(action.getContent())) {
                    view.markRead();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (bundle != null && bundle.containsKey("action_key")) {
            action = (Action) bundle.getSerializable("action_key");
            // Title and message are read only together with the action, never on their own.
            title = bundle.getString("title_key");
            message = bundle.getString("msg_key");
        }
    }

    @Override
    public String getSubtitle() {
        return message;
    }

    @Override
    public String getTitle() {
        return title;
    }

    private void handleArticleUrl(String canonicalUrl) {
        view.showProgress();
        ArticleRepository repository = new ArticleRepository();
        // Cache first. The network is used when the article is absent or the cached lookup returns
        // null.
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
