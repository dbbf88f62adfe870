/*
 * Emission is one programme entry that Gson fills from JSON and ORMLite stores as one table row.
 * Its key is "nid" and its list and object fields are serialized into single columns. The getters
 * turn missing tags, images and embed URLs into fixed fallbacks. Two methods read the embed URL:
 * hasEmbedDailymotionVideo decides whether it points at Dailymotion, and getDailymotionVideoId
 * extracts the id from it.
 */
package cnews.com.cnews.data.model.emission;

import android.text.TextUtils;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.DateArticle;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Emission implements Serializable
{
    public static final long serialVersionUID = 912L;

    /**
     * The "nid" value is both the JSON key and the ORMLite primary key, and getIdColumn returns
     * that same column name for queries.
     */
    @SerializedName("nid") @DatabaseField(id = true, columnName = "nid") private String mId;

    @SerializedName("title") @DatabaseField(columnName = "title") private String mTitle;

    @SerializedName("description") @DatabaseField(columnName = "description") private String mDescription;

    @SerializedName("embed_video")
    @DatabaseField(columnName = "embed_video") private String mEmbedVideo;

    /**
     * The list is stored through SerializableCollectionsType as one column value, not as rows in a
     * child table.
     */
    @SerializedName("images") @DatabaseField(columnName = "images", persisterClass = SerializableCollectionsType.class) private List<String> mImages;

    @SerializedName("tags") @DatabaseField(columnName = "tags", persisterClass = SerializableCollectionsType.class) private List<String> mTags;

    /**
     * Nested emissions are serialized inside this row, so they do not get rows of their own.
     */
    @SerializedName("lastemissions")
    @DatabaseField(columnName = "lastemissions", persisterClass = SerializableCollectionsType.class) private List<Emission> mLastEmissions;

    @SerializedName("canonical_url") @DatabaseField(columnName = "url") private String mCanonicalUrl;

    @SerializedName("date")
    @DatabaseField(columnName = "date", dataType = DataType.SERIALIZABLE) private DateArticle mDate;

    @SerializedName("reporter")
    @DatabaseField(columnName = "reporter", dataType = DataType.SERIALIZABLE) private Reporter mReporter;

    /**
     * This field has no SerializedName, so Gson never sets it and it is only set through
     * setPagePagination.
     */
    @DatabaseField(columnName = "paginationPage") private int mPagePagination;

    /**
     * Only mTags starts non-null, so getTags gives an empty list until something replaces it,
     * while mImages and mLastEmissions start as null.
     */
    public Emission()
    {
        mTags = new ArrayList<>();
    }

    public String getCanonicalUrl()
    {
        return mCanonicalUrl;
    }

    public DateArticle getDate()
    {
        return mDate;
    }

    public String getDescription()
    {
        return mDescription;
    }

    // Returns the part of the embed URL after "video/", without any query string
    public String getDailymotionVideoId()
    {
        // This needs a non-null mEmbedVideo containing "video/", because without it the split has
        // one element and parts[1] throws; for example ".../embed/video/x7abc?autoplay=1" splits
        // into ".../embed/" and "x7abc?autoplay=1", which gives "x7abc".
        String[] parts = mEmbedVideo.split("video/");

        if (parts[1].contains("?"))
        {
            return parts[1].split("\\?")[0];
        }
        else
        {
            return parts[1];
        }
    }

    /**
     * This returns true only for a non-empty URL that contains "dailymotion" and neither "youtube"
     * nor "youtu.be", ignoring case, so a URL that mentions both hosts counts as false.
     */
    public boolean hasEmbedDailymotionVideo()
    {
        if (!TextUtils.isEmpty(mEmbedVideo))
        {
            if (!mEmbedVideo.toLowerCase().contains("youtube") && !mEmbedVideo.toLowerCase().contains("youtu.be"))
            {
                if (mEmbedVideo.toLowerCase().contains("dailymotion"))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public static String getIdColumn()
    {
        return "nid";
    }

    public String getEmbedVideo()
    {
        // The getter turns null into "", but getDailymotionVideoId reads the raw field.
        return mEmbedVideo != null ? mEmbedVideo : "";
    }

    public String getId()
    {
        return mId;
    }

    public List<String> getImages()
    {
        return mImages;
    }

    public List<Emission> getLastEmissions()
    {
        return mLastEmissions;
    }

    public String getMainImage()
    {
        return (mImages != null && !mImages.isEmpty()) ? mImages.get(0) : "https://";
    }

    public int getPagePagination()
    {
        return mPagePagination;
    }

    public Reporter getReporter()
    {
        return mReporter;
    }

    public List<String> getTags()
    {
        return mTags;
    }

    public String getTag()
    {
        // It returns the first tag, or "" when the list is null or empty.
        return (mTags != null && !mTags.isEmpty()) ? mTags.get(0) : "";
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setCanonicalUrl(String canonicalUrl)
    {
        this.mCanonicalUrl = canonicalUrl;
    }

    public void setDate(DateArticle date)
    {
        this.mDate = date;
    }

    public void setDescription(String description)
    {
        this.mDescription = description;
    }

    public void setEmbedVideo(String embedVideo)
    {
        this.mEmbedVideo = embedVideo;
    }

    public void setId(String id)
    {
        this.mId = id;
    }

    public void setImages(List<String> images)
    {
        this.mImages = images;
    }

    public void setLastEmissions(List<Emission> lastEmissions)
    {
        this.mLastEmissions = lastEmissions;
    }

    public void setPagePagination(int pagePagination)
    {
        this.mPagePagination = pagePagination;
    }

    public void setReporter(Reporter reporter)
    {
        this.mReporter = reporter;
    }

    public void setTags(List<String> tags)
    {
        this.mTags = tags;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }
}
