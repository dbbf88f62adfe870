/*
 * Emissions holds one page of emissions as a single ORMLite row. The whole list is serialized into
 * the "emissions" column and paginationPage records the page number. The row id is generated on
 * insert.
 */
package cnews.com.cnews.data.model.emission;

import cnews.com.cnews.data.db.SerializableCollectionsType;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused") public class Emissions implements Serializable
{
    public static final long serialVersionUID = 983L;

    @DatabaseField(generatedId = true) private int mId;

    @SerializedName("emissions")
    @DatabaseField(columnName = "emissions", persisterClass = SerializableCollectionsType.class) private List<Emission> mEmissions;

    @DatabaseField(columnName = "paginationPage") private int mPaginatePage;

    /**
     * The list starts empty, and there is no setter for it, so only Gson and ORMLite replace it.
     */
    public Emissions()
    {
        mEmissions = new ArrayList<>();
    }

    public List<Emission> getEmissions()
    {
        return mEmissions;
    }

    public int getId()
    {
        return mId;
    }

    public int getPaginatePage()
    {
        return mPaginatePage;
    }

    public void setPaginatePage(int page)
    {
        this.mPaginatePage = page;
    }
}
