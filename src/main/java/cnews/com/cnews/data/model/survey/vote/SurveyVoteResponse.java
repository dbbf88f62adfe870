/*
 * Receives a vote reply; Gson puts the "status" string into mStatus, which stays null until then.
 */
package cnews.com.cnews.data.model.survey.vote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyVoteResponse implements Serializable {

    @SerializedName("status")
    private String mStatus;

    public SurveyVoteResponse() {
    }

}
