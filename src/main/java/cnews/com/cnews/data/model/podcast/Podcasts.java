/*
 * Holds the Podcast list found under the JSON key "emissions" and stores it as one ORMLite row.
 * The whole list goes into the "podcasts" column through SerializableCollectionsType. The
 * constructor starts the list empty.
 */
package cnews.com.cnews.data.model.podcast;

import cnews.com.cnews.data.db.SerializableCollectionsType;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Podcasts implements Serializable {

    public static final long serialVersionUID = 98333;

    @SerializedName("emissions")
    @DatabaseField(columnName = "podcasts", persisterClass = SerializableCollectionsType.class)
    private List<Podcast> mPodcasts;
    /**
     * No JSON mapping; ORMLite assigns this key on insert, and no getter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int mId;

    public Podcasts() {
        mPodcasts = new ArrayList<>();
    }

    public List<Podcast> getPodcasts() {
        return mPodcasts;
    }

}
