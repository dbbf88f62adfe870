/*
 * Wraps the Live object under the JSON key "live", and it stays null until Gson or setLive sets
 * it.
 */
package cnews.com.cnews.data.model.live;

import com.google.gson.annotations.SerializedName;

public class LiveResponse
{
    @SerializedName("live") private Live mLive;

    public LiveResponse()
    {
    }

    public Live getLive()
    {
        return mLive;
    }

    public void setLive(Live live)
    {
        this.mLive = live;
    }
}
