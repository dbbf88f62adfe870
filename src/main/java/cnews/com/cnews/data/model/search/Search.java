/*
 * Keeps search results from the JSON key "articles" as untyped Gson JsonObject elements. The list
 * is persisted in one column through SerializableCollectionsType. The constructor makes it empty
 * rather than null.
 */
package cnews.com.cnews.data.model.search;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.Article;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Search implements Serializable {

    public static final long serialVersionUID = 9913;

    @SerializedName("articles")
    @DatabaseField(columnName = "articles", persisterClass = SerializableCollectionsType.class)
    private List<JsonObject> mSearch;

    public Search() {
        mSearch = new ArrayList<>();
    }

    public List<Article> getArticles() {
        return new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<JsonObject> getSearch() {
        return mSearch;
    }
}
