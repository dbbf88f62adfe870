/*
 * Holds one choice id with its percentage, both as raw strings. With no constructor, both stay
 * null until Gson fills them.
 */
package cnews.com.cnews.data.model.survey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyResult implements Serializable {

    @SerializedName("choice_id")
    private String mChoiceId;

    @SerializedName("choice_percentage")
    private String mChoicePercentage;

    public String getChoiceId() {
        return mChoiceId;
    }

    public String getChoicePercentage() {
        return mChoicePercentage;
    }

}
