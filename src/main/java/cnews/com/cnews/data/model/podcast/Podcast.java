/*
 * Holds one podcast episode, read by Gson from JSON keys and stored by ORMLite in a table keyed on
 * the "nid" column. Lists go into single columns through SerializableCollectionsType, and the date
 * and reporter go in as serialized blobs. Most accessors pass fields straight through.
 * getMainImage, getTag and getEmbedPodcast return fixed strings in place of missing data, so
 * callers get no null from them. mLastPodcasts nests further Podcast objects, so every type
 * reachable from here must stay Serializable.
 */
package cnews.com.cnews.data.model.podcast;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.DateArticle;
import cnews.com.cnews.data.model.emission.Reporter;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Podcast implements Serializable {

    /**
     * Java deserialization rejects data written under a different value, so changing this breaks
     * reading stored instances.
     */
    public static final long serialVersionUID = 9122;
    @SerializedName("canonical_url")
    @DatabaseField(columnName = "url")
    private String mCanonicalUrl;
    /**
     * DataType.SERIALIZABLE stores the whole DateArticle as bytes, so DateArticle must implement
     * Serializable and cannot be queried by its parts.
     */
    @SerializedName("date")
    @DatabaseField(columnName = "date", dataType = DataType.SERIALIZABLE)
    private DateArticle mDate;
    @SerializedName("description")
    @DatabaseField(columnName = "description")
    private String mDescription;
    @SerializedName("embed_podcast")
    @DatabaseField(columnName = "embed_podcast")
    private String mEmbedPodcast;
    /**
     * This is the primary key, and its column name must match the string returned by getIdColumn;
     * two podcasts with the same nid map to the same row.
     */
    @SerializedName("nid")
    @DatabaseField(columnName = "nid", id = true)
    private String mId;
    @SerializedName("images")
    @DatabaseField(columnName = "images", persisterClass = SerializableCollectionsType.class)
    private List<String> mImages;
    /**
     * The list holds further Podcast objects, which are serialized together with their own nested
     * lists.
     */
    @SerializedName("lastemissions")
    @DatabaseField(columnName = "lastemissions", persisterClass = SerializableCollectionsType.class)
    private List<Podcast> mLastPodcasts;
    @SerializedName("reporter")
    @DatabaseField(columnName = "reporter", dataType = DataType.SERIALIZABLE)
    private Reporter mReporter;
    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String mTitle;
    @SerializedName("tags")
    @DatabaseField(columnName = "tags", persisterClass = SerializableCollectionsType.class)
    private List<String> mTags;
    @DatabaseField(columnName = "paginationPage")
    private int mPagePagination;
    /**
     * The initializer supplies 0 when the JSON has no "is_sponsorised" key.
     */
    @SerializedName("is_sponsorised")
    @DatabaseField(columnName = "is_sponsorised")
    private int mIsSponsorised = 0;

    /**
     * Only mTags starts non-null; mImages and mLastPodcasts stay null until set. Gson can also
     * overwrite mTags with null when the JSON holds "tags": null.
     */
    public Podcast() {
        mTags = new ArrayList<>();
    }

    /**
     * Get main image url
     *
     * @return url
     */
    public String getMainImage() {
        if (mImages == null || mImages.isEmpty()) {
            return "https://";
        }
        return mImages.get(0);
    }

    public String getTag() {
        // For tags ["x", "y"] this gives "x"; null or an empty list gives "".
        if (mTags == null || mTags.isEmpty()) {
            return "";
        }
        return mTags.get(0);
    }

    /**
     * Static, so queries can name the key column without an instance; it must stay equal to the
     * columnName on mId.
     */
    public static String getIdColumn() {
        return "nid";
    }

    public String getCanonicalUrl() {
        return mCanonicalUrl;
    }

    public DateArticle getDate() {
        return mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEmbedPodcast() {
        // null becomes "", while an empty string stored in the field is returned unchanged.
        if (mEmbedPodcast != null)
            return mEmbedPodcast;
        return "";
    }

    public String getId() {
        return mId;
    }

    public List<String> getImages() {
        return mImages;
    }

    public int getIsSponsorised() {
        return mIsSponsorised;
    }

    public List<Podcast> getLastPodcasts() {
        // May be null, since neither the constructor nor the field initializer creates this list.
        return mLastPodcasts;
    }

    public int getPagePagination() {
        return mPagePagination;
    }

    public Reporter getReporter() {
        return mReporter;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCanonicalUrl(String canonicalUrl) {
        mCanonicalUrl = canonicalUrl;
    }

    public void setDate(DateArticle date) {
        mDate = date;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setEmbedPodcast(String embedPodcast) {
        mEmbedPodcast = embedPodcast;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    public void setIsSponsorised(int isSponsorised) {
        mIsSponsorised = isSponsorised;
    }

    public void setLastPodcasts(List<Podcast> lastPodcasts) {
        mLastPodcasts = lastPodcasts;
    }

    public void setPagePagination(int pagePagination) {
        mPagePagination = pagePagination;
    }

    public void setReporter(Reporter reporter) {
        mReporter = reporter;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
