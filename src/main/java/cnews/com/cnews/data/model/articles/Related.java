/*
 * Wraps the related articles of one Article. Article stores the whole object as a serialized
 * column, and the inner list is persisted through SerializableCollectionsType.
 */
package cnews.com.cnews.data.model.articles;

import cnews.com.cnews.data.db.SerializableCollectionsType;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("CanBeFinal")
public class Related implements Serializable {

    @SuppressWarnings("unused")
    public static final long serialVersionUID = 994L;

    /**
     * Starts as an empty list, so a Related built as a fallback reports no news rather than null.
     */
    @DatabaseField(persisterClass = SerializableCollectionsType.class, columnName = "news")
    @SerializedName("news")
    private List<Article> mNews = new ArrayList<>();

    public List<Article> getNews() {
        return mNews;
    }
}
