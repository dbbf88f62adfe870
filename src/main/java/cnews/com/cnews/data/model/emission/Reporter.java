/*
 * Reporter holds a reporter's title and diffusion text from JSON, and Emission stores it
 * serialized in its "reporter" column. Both getters return "" when the field is null.
 */
package cnews.com.cnews.data.model.emission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reporter implements Serializable
{
    @SerializedName("title") private String mTitle;

    @SerializedName("diffusion") private String mDiffusion;

    public Reporter()
    {
    }

    public String getDiffusion()
    {
        return mDiffusion != null ? mDiffusion : "";
    }

    public String getTitle()
    {
        return mTitle != null ? mTitle : "";
    }

    public void setDiffusion(String diffusion)
    {
        this.mDiffusion = diffusion;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }
}
