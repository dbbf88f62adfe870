/*
 * Holds one news article as Gson reads it from JSON and as ORMLite stores it, one row per nid.
 * Category, date and related articles are stored as serialized blobs, and the string lists go
 * through SerializableCollectionsType, so each nested type must stay Serializable. Several getters
 * return empty placeholders instead of null. The embed video string is classified as YouTube or
 * Dailymotion before an id is cut out of it. The page number is set only locally: feed code sets
 * it, while top news and replay videos get -1.
 */
package cnews.com.cnews.data.model.articles;

import android.text.TextUtils;

import cnews.com.cnews.data.db.SerializableCollectionsType;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Article model is used to represent article's data that we need to communicate
 * between different android components and display the data on the view.
 */
@SuppressWarnings("CanBeFinal")
public class Article implements Serializable {

    /**
     * Changing this value makes Java deserialization reject Article objects serialized with the
     * old value.
     */
    @SuppressWarnings("unused")
    public static final long serialVersionUID = 999L;

    @SerializedName("images")
    @DatabaseField(persisterClass = SerializableCollectionsType.class, columnName = "images")
    private List<String> mImages = new ArrayList<>();

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String mTitle;

    @SerializedName("description")
    @DatabaseField(columnName = "description")
    private String mDescription;

    @SerializedName("content")
    @DatabaseField(columnName = "content")
    private String mContent;

    @SerializedName("categorie")
    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "categorie")
    private CategoryArticle mCategory;


    @SerializedName("date")
    @DatabaseField(columnName = "date", dataType = DataType.SERIALIZABLE)
    private DateArticle mDate;

    /**
     * The JSON nid is the table's primary key, so two articles with the same nid map to one row.
     */
    @SerializedName("nid")
    @DatabaseField(columnName = "nid", id = true)
    private String mId;

    /**
     * Only the value 1 makes isBigPhoto true.
     */
    @SerializedName("big_photo")
    @DatabaseField(columnName = "big_photo")
    private int mBigPhoto;

    @SerializedName("related")
    @DatabaseField(columnName = "related", dataType = DataType.SERIALIZABLE)
    private Related mRelated;

    @SerializedName("tags")
    @DatabaseField(persisterClass = SerializableCollectionsType.class, columnName = "tags")
    private List<String> mTags = new ArrayList<>();

    @SerializedName("canonical_url")
    @DatabaseField(columnName = "canonical_url")
    private String mCanonicalUrl;

    @SerializedName("authors")
    @DatabaseField(persisterClass = SerializableCollectionsType.class, columnName = "authors")
    private List<String> mAuthors = new ArrayList<>();

    /**
     * Any value other than "0" counts as sponsored in isSponsorised.
     */
    @SerializedName("is_sponsorised")
    @DatabaseField(columnName = "is_sponsorised")
    private String mIsSponsorised = "0";

    @SerializedName("embed_video")
    @DatabaseField(columnName = "embed_video")
    private String mEmbedVideo = "";

    /**
     * If true, the article should be the top news otherwise the article can be anywhere in the news feed
     */
    @DatabaseField(columnName = "isTopNews")
    private boolean mIsTopNews = false;

    /**
     * Has no JSON name, so it is set only through setIsReplayVideo, like mIsTopNews through
     * setIsTopNews.
     */
    @DatabaseField(columnName = "is_replay_video")
    private boolean mIsReplayVideo = false;

    /**
     * Column name must stay equal to getPageColumn, which callers use to query by page.
     */
    @DatabaseField(columnName = "paginationPage")
    private int mPagePagination;

    public String getCanonicalUrl() {
        if (mDescription != null) {
            return mCanonicalUrl;
        } else {
            return mCanonicalUrl;
        }
    }

    /**
     * A missing category yields a new CategoryArticle with empty tid and name on each call, so
     * changes to it are not kept on the article.
     */
    public CategoryArticle getCategory() {
        if (mCategory != null) {
            return mCategory;
        } else {
            return  new CategoryArticle("", "");
        }
    }

    /**
     * The fallback DateArticle reports "0" for each of its dates.
     */
    public DateArticle getDate() {
        if (mDate != null) {
            return mDate;
        } else {
            return new DateArticle();
        }
    }

    private String getDailymotionVideoId() {
        String[] videoId = mEmbedVideo.split("video/");
        if (videoId[1].contains("?")) {
            return videoId[1].split("\\?")[0];
        } else {
            return videoId[1];
        }
    }

    public String getEmbedVideo() {
        if (hasEmbedVideo()) {
            return mEmbedVideo;
        } else {
            return "";
        }
    }

    public List<String> getImages() {
        if (mImages != null) {
            return mImages;
        } else {
            return new ArrayList<>();
        }
    }

    public String getMainImage() {
        if (mImages != null && !mImages.isEmpty()) {
            return mImages.get(0);
        } else {
            return "https://";
        }
    }

    public Related getRelated() {
        if (mRelated != null) {
            return mRelated;
        } else {
            return new Related();
        }
    }

    public String getTag() {
        if (mTags != null && !mTags.isEmpty()) {
            return mTags.get(0);
        } else {
            return "";
        }
    }

    /**
     * The Dailymotion and YouTube checks exclude each other, so the order of the branches does not
     * change the result.
     */
    public String getVideoId() {
        if (hasEmbedDailymotionVideo()) {
            return getDailymotionVideoId();
        } else if (hasEmbedYoutubeVideo()) {
            return getYoutubeVideoId();
        } else {
            return "";
        }
    }

    /**
     * The check ignores case. A string that mentions both Dailymotion and YouTube passes neither
     * check, so hasEmbedVideo is false and getEmbedVideo returns "".
     */
    public boolean hasEmbedDailymotionVideo() {
        if (TextUtils.isEmpty(mEmbedVideo)) return false;
        return !mEmbedVideo.toLowerCase().contains("youtube")
                    && !mEmbedVideo.toLowerCase().contains("youtu.be")
                    && mEmbedVideo.toLowerCase().contains("dailymotion");
    }

    public boolean hasEmbedYoutubeVideo() {
        if (TextUtils.isEmpty(mEmbedVideo)) return false;
        return !mEmbedVideo.toLowerCase().contains("dailymotion")
                &&
                (mEmbedVideo.toLowerCase().contains("youtube")
                        || mEmbedVideo.toLowerCase().contains("youtu.be"));
    }

    public boolean hasEmbedVideo() {
        return (hasEmbedYoutubeVideo() || hasEmbedDailymotionVideo());
    }

    /**
     * Using -1 instead of a feed page number keeps this row apart from pages stored through
     * setPagePagination. setIsTopNews does the same.
     */
    public void setIsReplayVideo() {
        mPagePagination = - 1;
        mIsReplayVideo = true;
    }

    public void setIsTopNews() {
        mPagePagination = -1;
        mIsTopNews = true;
    }

    /**
     * Takes the characters after "youtu.be/", "watch?v=", "/videos/" or "embed/" up to '#', '&' or
     * '?', then cuts at the first double quote, as found in iframe markup. For example,
     * "…/embed/abc123\" width=…" gives "abc123".
     */
    private String getYoutubeVideoId() {
        Pattern pattern = Pattern.
                compile("(?<=youtu.be/|watch\\?v=|/videos/|embed/)[^#&?]*");
        Matcher matcher = pattern.matcher(mEmbedVideo);

        if (matcher.find()) {
            if (matcher.group().contains("\"")) {
                return matcher.group().substring(0, matcher.group().indexOf("\""));
            } else {
                return matcher.group();
            }
        }
        // Returned when none of the markers occurs in the string.
        return "error";
    }

    /**
     * True for an empty list as well; only a null list gives false.
     */
    public boolean hasTags() {
        return mTags != null;
    }

    public boolean isBigPhoto() {
        return mBigPhoto == 1;
    }

    public boolean isSponsorised() {
        return !mIsSponsorised.equals("0");
    }

    /**
     * Must equal the columnName of mPagePagination, or queries built with it will hit a column
     * that does not exist.
     */
    public static String getPageColumn() {
        return "paginationPage";
    }

    public List<String> getAuthors() {
        return mAuthors;
    }

    public String getContent() {
        return mContent;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        if (mId != null) {
            return mId;
        } else {
            return "";
        }
    }

    public int getPagePagination() {
        return mPagePagination;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setPagePagination(int pagePagination) {
        mPagePagination = pagePagination;
    }
}
