/*
 * Holds one page of replay videos as a list of articles. Gson reads the list from the "sujets"
 * key, OrmLite stores the row, and a page number set locally lets stored pages be told apart.
 */
package cnews.com.cnews.data.model.videos;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.Article;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplayVideo implements Serializable {

    public static final long serialVersionUID = 920L;

    @DatabaseField(generatedId = true)
    private int mId;

    /**
     * The whole list goes into the single replay_video column through the custom persister rather
     * than into rows of its own.
     */
    @SerializedName("sujets")
    @DatabaseField(persisterClass = SerializableCollectionsType.class, columnName = "replay_video")
    private ArrayList<Article> mArticles = new ArrayList<Article>();


    //custom DB values
    @DatabaseField(columnName = "paginationPage")
    private int mPagePagination;

    public ArrayList<Article> getArticles() {
        return mArticles;
    }

    public int getPagePagination() {
        return mPagePagination;
    }

    public void setPagePagination(int pagePagination) {
        this.mPagePagination = pagePagination;
    }


}
