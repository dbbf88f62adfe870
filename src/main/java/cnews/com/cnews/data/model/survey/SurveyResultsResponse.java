/*
 * Holds the "results" list of SurveyResult items. The constructor starts it empty, so the getter
 * returns a list unless the JSON holds null.
 */
package cnews.com.cnews.data.model.survey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyResultsResponse implements Serializable {

    @SerializedName("results")
    private List<SurveyResult> mSurveyAnswers;

    public SurveyResultsResponse() {
        mSurveyAnswers = new ArrayList<>();
    }

    public List<SurveyResult> getSurveyAnswers() {
        return mSurveyAnswers;
    }

}
