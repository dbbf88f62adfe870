/*
 * Live holds the live-stream URLs with and without ads, the radio URL and an ads flag, read from
 * JSON and stored by ORMLite. The flag is kept as an int and read as a boolean.
 */
package cnews.com.cnews.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public class Live
{
    /**
     * "tid" is read from JSON, but the column is a generated id, so ORMLite assigns its own value
     * on insert.
     */
    @SerializedName("tid") @DatabaseField(generatedId = true, columnName = "tid") private int mId;

    @SerializedName("android_url") @DatabaseField(columnName = "android_url") private String mUrl;

    @SerializedName("android_url_with_ads") @DatabaseField(columnName = "android_url_with_ads") private String mUrlWithAds;

    @SerializedName("android_radio_url") @DatabaseField(columnName = "android_radio_url") private String mRadioUrl;

    /**
     * The flag is an int from JSON, so isEnabled reads it as true only for exactly 1; for example
     * 0 or 2 both give false.
     */
    @SerializedName("android_ads_enabled") @DatabaseField(columnName = "android_ads_enabled") private int mEnabled;

    public Live()
    {
    }

    public String getRadioUrl()
    {
        return mRadioUrl;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public String getUrlWithAds()
    {
        return mUrlWithAds;
    }

    public boolean isEnabled()
    {
        return mEnabled == 1;
    }

    public void setEnabled(int enabled)
    {
        this.mEnabled = enabled;
    }

    public void setRadioUrl(String radioUrl)
    {
        this.mRadioUrl = radioUrl;
    }

    public void setUrl(String url)
    {
        this.mUrl = url;
    }

    public void setUrlWithAds(String urlWithAds)
    {
        this.mUrlWithAds = urlWithAds;
    }
}
