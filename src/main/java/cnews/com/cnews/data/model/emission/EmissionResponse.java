/*
 * Wraps the single Emission under the JSON key "emission", starting from an empty Emission so an
 * absent key still yields an object.
 */
package cnews.com.cnews.data.model.emission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmissionResponse implements Serializable
{
    public static final long serialVersionUID = 921L;

    @SerializedName("emission") private Emission mEmission;

    public EmissionResponse()
    {
        mEmission = new Emission();
    }

    public Emission getEmission()
    {
        return mEmission;
    }
}
