/*
 * Holds the articles under the JSON key "top" and stores them as one ORMLite row. The list is
 * saved in the "top_article" column through SerializableCollectionsType. The constructor starts
 * the list empty.
 */
package cnews.com.cnews.data.model.top;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.Article;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

public class TopArticle implements Serializable {

    public static final long serialVersionUID = 954;
    @SerializedName("top")
    @DatabaseField(columnName = "top_article", persisterClass = SerializableCollectionsType.class)
    private ArrayList<Article> mArticles;
    /**
     * Generated by ORMLite on insert and not mapped from JSON, so getId returns 0 until the row is
     * saved or read back.
     */
    @DatabaseField(generatedId = true)
    private int mId;

    public TopArticle() {
        mArticles = new ArrayList<>();
    }

    public ArrayList<Article> getArticles() {
        return mArticles;
    }

    public int getId() {
        return mId;
    }

}
