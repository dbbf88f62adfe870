/*
 * Holds a promo carousel's title, position and items. It is stored inside AutoPromoResponse as one
 * serialized object, while its own items list is persisted through SerializableCollectionsType.
 */
package cnews.com.cnews.data.model.autopromo;

import cnews.com.cnews.data.db.SerializableCollectionsType;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class Carousel implements Serializable {

    /**
     * Has no default, so getItems returns null until JSON or setItems supplies a list.
     */
    @SerializedName("items")
    @DatabaseField(columnName = "items", persisterClass = SerializableCollectionsType.class)
    private List<Promo> mItems;

    /**
     * Kept as the received string; no parsing is done here.
     */
    @SerializedName("position")
    @DatabaseField(columnName = "position")
    private String mPosition;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String mTitle;

    /**
     * Not in the JSON; ORMLite generates it on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId;

    public List<Promo> getItems() {
        return mItems;
    }

    public String getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setItems(List<Promo> items) {
        mItems = items;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
