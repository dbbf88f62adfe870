/*
 * Wraps the promotional carousel received as JSON. ORMLite gives it a generated id and stores the
 * carousel in one serialized column through SerializableType.
 */
package cnews.com.cnews.data.model.autopromo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.types.SerializableType;

import java.io.Serializable;

public class AutoPromoResponse implements Serializable {

    @SerializedName("carousel")
    @DatabaseField(columnName = "carousel", persisterClass = SerializableType.class)
    private Carousel mCarousel;

    /**
     * Not in the JSON; ORMLite fills it on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId;

    public Carousel getCarousel() {
        return mCarousel;
    }

    public void setCarousel(Carousel carousel) {
        mCarousel = carousel;
    }
}
