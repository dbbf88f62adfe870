/*
 * Holds an article's category name and tid, with tid as the ORMLite primary key. Article stores it
 * as a serialized blob and returns one with empty strings when the category is missing.
 */
package cnews.com.cnews.data.model.articles;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Only the two-argument constructor exists, and Article's fallback uses it.
 */
@SuppressWarnings("CanBeFinal")
public class CategoryArticle implements Serializable {

    @SuppressWarnings("unused")
    public static final long serialVersionUID = 992L;

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    private String mName;

    @SerializedName("tid")
    @DatabaseField(columnName = "tid", id = true)
    private String mTid;

    public CategoryArticle(String tid, String name) {
        mTid = tid;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getTid() {
        return mTid;
    }

}
