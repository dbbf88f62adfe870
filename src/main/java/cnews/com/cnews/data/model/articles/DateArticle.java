package cnews.com.cnews.data.model.articles;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Stored inside Article as one serialized column, so every stored article carries its own copy of
 * these dates.
 */
@SuppressWarnings("CanBeFinal")
public class DateArticle implements Serializable {

    /**
     * Keep fixed, since Article stores this object in serialized form.
     */
    @SuppressWarnings("unused")
    public static final long serialVersionUID = 993L;

    /**
     * Date used as the news publication date
     */
    @SerializedName("published_at")
    @DatabaseField(columnName = "published_at")
    private String mPublishedAt;

    /**
     * Date used for the initial creation of the news
     */
    @SerializedName("created")
    @DatabaseField(columnName = "created")
    private String mCreated;

    /**
     * Date used as the news update date
     */
    @SerializedName("update")
    @DatabaseField(columnName = "update")
    private String mUpdated;

    public String getCreated() {
        if (mCreated != null) {
            return mCreated;
        } else {
            return "0";
        }
    }

    public String getPublishedAt() {
        if (mPublishedAt != null) {
            return mPublishedAt;
        } else {
            return "0";
        }
    }

    /**
     * Dates stay as the strings received; "0" is returned when the date was not received.
     */
    public String getUpdated() {
        if (mUpdated != null) {
            return mUpdated;
        } else {
            return "0";
        }
    }
}
