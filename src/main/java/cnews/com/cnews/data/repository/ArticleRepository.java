/*
 * Fetches a single article over Retrofit, stores it in the local database with a page marker, then
 * hands it to the callback. Cached reads go straight to the database. Both fetch methods set the
 * shared callback field before enqueuing, and the Retrofit callbacks read that field when the
 * response arrives. A second fetch started before the first returns therefore sends both results
 * to the newer callback. Failed responses and failures go through the base class handlers, while
 * cancelled calls report nothing.
 */
package cnews.com.cnews.data.repository;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.articles.ArticleResponse;

import listener.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleRepository extends BaseRepository {

    private Call<ArticleResponse> currentCall;

    public void fetchArticle(RepositoryCallback callback, String path) {
        this.callback = callback;
        currentCall = getApi().getArticle(path);
        currentCall.enqueue(createArticleCallback());
    }

    /**
     * Sends the same request as fetchArticle; only the page number saved with the article differs.
     */
    public void fetchArticlePage(RepositoryCallback callback, String path, int pagePagination) {
        this.callback = callback;
        currentCall = getApi().getArticle(path);
        currentCall.enqueue(createPagedArticleCallback(pagePagination));
    }

    private Callback<ArticleResponse> createArticleCallback() {
        return new Callback<ArticleResponse>() {
            @Override
            public void onResponse(Call<ArticleResponse> call, Response<ArticleResponse> response) {

                // Handle response and errors
                if (response.isSuccessful() && response.body() != null) {
                    Article article = response.body().getArticle();
                    // -1 marks an article fetched on its own; fetchArticlePage stores the
                    // requested page number instead, so the two kinds of row stay distinguishable.
                    article.setPagePagination(-1);
                    saveArticle(article);
                    callback.onSuccess(response.body().getArticle());
                } else {
                    handleServerError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ArticleResponse> call, Throwable t) {
                // A cancelled call ends without any callback; other failures are mapped to NETWORK
                // or SERVER by handleError.
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);
            }
        };
    }

    private Callback<ArticleResponse> createPagedArticleCallback(final int pagePagination) {
        return new Callback<ArticleResponse>() {
            @Override
            public void onResponse(Call<ArticleResponse> call, Response<ArticleResponse> response) {

                // Handle response and errors
                if (response.isSuccessful() && response.body() != null) {
                    Article article = response.body().getArticle();
                    // The requested page number, for example 3, is written to the article before
                    // saving, so the stored row records the page it came from.
                    article.setPagePagination(pagePagination);
                    saveArticle(article);
                    callback.onSuccess(article);
                } else {
                    handleServerError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ArticleResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);
            }
        };
    }

    /**
     * Reads only the local database; no network request is made.
     */
    public Article getCachedArticle(String articleId) {
        return getDatabase().getArticleById(articleId);
    }

    /**
     * Same lookup as getCachedArticle, reduced to whether a stored row exists.
     */
    public boolean hasArticle(String articleId) {
        Article article = getDatabase().getArticleById(articleId);
        return article != null;
    }

    public void saveArticle(Article article) {
        getDatabase().saveArticle(article);
    }

}
