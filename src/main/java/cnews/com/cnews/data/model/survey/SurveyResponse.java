/*
 * Wraps the "question" object of a reply; the constructor gives a non-null Survey unless the JSON
 * holds null.
 */
package cnews.com.cnews.data.model.survey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyResponse implements Serializable {

    @SerializedName("question")
    private Survey mQuestion;

    public SurveyResponse() {
        mQuestion = new Survey();
    }

    public Survey getQuestion() {
        return mQuestion;
    }

}
