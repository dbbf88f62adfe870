/*
 * Wraps the "podcast" object of a response; the constructor pre-creates an empty Podcast, so the
 * getter is non-null unless the JSON holds null.
 */
package cnews.com.cnews.data.model.podcast;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PodcastResponse implements Serializable {

    public static final long serialVersionUID = 921;
    @SerializedName("podcast")
    private Podcast mPodcast;

    public PodcastResponse() {
        mPodcast = new Podcast();
    }

    public Podcast getPodcast() {
        return mPodcast;
    }

}
