/*
 * One promo entry: an image and the url it points to. Gson fills it from the carousel's items, and
 * it travels inside Carousel as serialized data.
 */
package cnews.com.cnews.data.model.autopromo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Promo implements Serializable {

    @SerializedName("image")
    @DatabaseField(columnName = "image")
    private String mImage;

    @SerializedName("url")
    @DatabaseField(columnName = "url")
    private String mUrl;

    /**
     * Generated by ORMLite and not read from JSON; no getter exposes it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId;

    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
