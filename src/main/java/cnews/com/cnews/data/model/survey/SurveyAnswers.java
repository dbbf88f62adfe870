/*
 * Holds one answer choice of a survey: its id, its label and a vote rate. The vote rate has no
 * JSON key, so only the constructor or setVoteRate sets it. There is no no-arg constructor, so
 * Gson builds instances without running it, leaving voteRate at 0.
 */
package cnews.com.cnews.data.model.survey;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SurveyAnswers implements Serializable {

    @SerializedName("choice_label")
    @DatabaseField(columnName = "choice_label")
    private String mAnswer;

    /**
     * JSON key "choice_id" maps to the column "choiceid"; this id is the row key.
     */
    @SerializedName("choice_id")
    @DatabaseField(columnName = "choiceid", id = true)
    private String mId;

    @DatabaseField(columnName = "vote_rate")
    private int voteRate;

    public SurveyAnswers(String choiceId, String answer, int percentage) {
        mId = choiceId;
        mAnswer = answer;
        voteRate = percentage;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getChoiceId() {
        return mId;
    }

    public int getVoteRate() {
        return voteRate;
    }

    /**
     * Overwrites the rate in place; nothing limits the range of the int.
     */
    public void setVoteRate(int rate) {
        voteRate = rate;
    }

}
