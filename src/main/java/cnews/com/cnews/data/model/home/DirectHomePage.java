/*
 * DirectHomePage holds the "lastnews" article list as one serialized column with a page number and
 * a generated id. Callers can read the list through a null-free view or as it is stored.
 */
package cnews.com.cnews.data.model.home;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.Article;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DirectHomePage implements Serializable
{
    public static final long serialVersionUID = 991L;

    @SerializedName("lastnews")
    @DatabaseField(columnName = "homepage", persisterClass = SerializableCollectionsType.class) private List<Article> mArticles;

    @DatabaseField(columnName = "paginationPage") private int mPagePagination;

    @DatabaseField(generatedId = true) private int mId;

    /**
     * The list stays null until it is filled, so getArticlesAsItis can tell "never loaded" from an
     * empty list.
     */
    public DirectHomePage()
    {
        mArticles = null;
    }

    public List<Article> getArticles()
    {
        // When the list is null this returns a new empty list each time, so adding to it does not
        // change this object.
        return mArticles != null ? mArticles : new ArrayList<>();
    }

    public List<Article> getArticlesAsItis()
    {
        // This returns the stored reference, which may be null.
        return mArticles;
    }

    public int getPagePagination()
    {
        return mPagePagination;
    }

    public void setArticles(List<Article> articles)
    {
        this.mArticles = articles;
    }

    public void setPagePagination(int pagePagination)
    {
        this.mPagePagination = pagePagination;
    }
}
