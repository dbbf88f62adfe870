/*
 * Holds one survey question with its answer choices. Gson fills it from JSON, and ORMLite stores
 * it keyed on "nid", with the choices in one column through SerializableCollectionsType. Only
 * mIsAnswered has no JSON key, so it stays false until setAnswered changes it. getSurveyPosition
 * and isVoteEnabled convert raw stored values into typed results.
 */
package cnews.com.cnews.data.model.survey;

import cnews.com.cnews.data.db.SerializableCollectionsType;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Survey implements Serializable {

    @SerializedName("choices")
    @DatabaseField(columnName = "choices", persisterClass = SerializableCollectionsType.class)
    private List<SurveyAnswers> mSurveyAnswers;

    @SerializedName("nid")
    @DatabaseField(columnName = "nid", id = true)
    private String mId;

    /**
     * Kept as the raw int; isVoteEnabled decides what counts as enabled.
     */
    @SerializedName("vote_enabled")
    @DatabaseField(columnName = "vote_enabled")
    private int mVoteEnabled;

    /**
     * Stored as text and converted only when getSurveyPosition is called.
     */
    @SerializedName("position")
    @DatabaseField(columnName = "position")
    private String mPosition;

    @SerializedName("question")
    @DatabaseField(columnName = "question")
    private String mSurveyQuestion;

    @DatabaseField(columnName = "answered")
    private boolean mIsAnswered;

    public Survey() {
        mSurveyAnswers = new ArrayList<>();
        // A Survey built by this constructor starts unanswered, whatever JSON is read later.
        mIsAnswered = false;
    }

    public List<SurveyAnswers> getSurveyAnswers() {
        return mSurveyAnswers;
    }

    public String getSurveyId() {
        return mId;
    }

    public int getSurveyPosition() {
        // For "3" this returns 3. A null, blank or non-numeric value such as " 3" throws
        // NumberFormatException.
        return Integer.parseInt(mPosition);
    }

    public String getSurveyQuestion() {
        return mSurveyQuestion;
    }

    public boolean isSurveyAnswered() {
        return mIsAnswered;
    }

    public boolean isVoteEnabled() {
        // Only exactly 1 counts as enabled; 0, 2 and -1 all give false.
        return mVoteEnabled == 1;
    }

    public void setAnswered(boolean answered) {
        mIsAnswered = answered;
    }

    public void setSurveyAnswers(List<SurveyAnswers> surveyAnswers) {
        mSurveyAnswers = surveyAnswers;
    }

    public void setSurveyQuestion(String surveyQuestion) {
        mSurveyQuestion = surveyQuestion;
    }

}
