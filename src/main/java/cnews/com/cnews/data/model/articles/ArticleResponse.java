package cnews.com.cnews.data.model.articles;

import com.google.gson.annotations.SerializedName;

/**
 * ArticleResponse is a container used to get the JSON data for an article.
 */
public class ArticleResponse {

    @SuppressWarnings("unused")
    public static final long serialVersionUID = 990L;

    /**
     * Defaults to an empty Article so getArticle is non-null when the JSON has no "article" key.
     */
    @SerializedName("article")
    private Article mArticle = new Article();

    public Article getArticle() {
        return mArticle;
    }
}
