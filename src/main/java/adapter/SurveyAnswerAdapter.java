/*
 * Shows one row per survey answer. Tapping a row checks the application's last survey and, if it
 * is not yet answered, disables the row and either submits the choice or only requests results.
 * When the vote handler calls back, the row is re-enabled and the answer listener receives the
 * position, the answer and the row's progress bar and percent text.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.SurveyView;
import app.contract.SurveyVoteHandler;
import app.presenter.SurveyPresenter;
import util.Logger;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.data.model.survey.SurveyAnswers;

import fr.canalplus.itele.R;

import java.util.List;

/**
 * Answer rows for a survey. Votes go through a SurveyPresenter, used as the SurveyVoteHandler.
 */
public class SurveyAnswerAdapter extends RecyclerView.Adapter<SurveyAnswerAdapter.AnswerHolder> {
    private List<SurveyAnswers> answers;
    private SurveyAnswerListener answerListener;
    private SurveyVoteHandler voteHandler;


    public SurveyAnswerAdapter(List<SurveyAnswers> answers, SurveyView view) {
        // Each adapter builds its own presenter around the given view.
        voteHandler = new SurveyPresenter(view);
        this.answers = answers;
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerHolder holder, int position) {
        // The listener is read at bind time and captured in the row's click lambda, so setListener
        // must be called before rows are bound for them to receive it.
        holder.bind(answers.get(position), answerListener);

    }

    @NonNull
    @Override
    public AnswerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_answer, parent, false);
        return new AnswerHolder(view);
    }

    public void setListener(SurveyAnswerListener listener) {
        answerListener = listener;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public interface SurveyAnswerListener {
        void onAnswerSelected(int position, SurveyAnswers answer, ProgressBar progressView, TextView percent);
    }

    public class AnswerHolder extends RecyclerView.ViewHolder {
        private TextView answerView;
        private ProgressBar progressView;
        private TextView percentView;

        public AnswerHolder(@NonNull View itemView) {
            super(itemView);
            answerView = itemView.findViewById(R.id.answerText);
            progressView = itemView.findViewById(R.id.progressBar);
            percentView = itemView.findViewById(R.id.percentText);
            // bind replaces this listener, so onItemClicked runs only on a holder that has not
            // been bound yet.
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onVoteFinished(SurveyAnswerListener listener, SurveyAnswers answer) {
            itemView.setEnabled(true);
            // The position is read when the vote finishes, not when the row was tapped.
            listener.onAnswerSelected(getAdapterPosition(), answer, progressView, percentView);
        }

        private void submitVote(SurveyAnswerListener listener, SurveyAnswers answer, View view) {
            // A row no longer in the adapter, or a missing listener, makes the tap do nothing.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                Survey survey = CNewsApplication.getInstance().getLastSurvey();
                // The last survey must be set in the application. Once it is answered, taps are
                // ignored.
                if (!survey.isSurveyAnswered()) {
                    Logger.log("SURVEYANSWERADAPTER", "survey choice id : " + answer.getChoiceId() + " survey id :" + CNewsApplication.getInstance().getLastSurvey().getSurveyId());

                    // A disabled view does not fire its click listener, so repeat taps are blocked
                    // until onVoteFinished enables the row again.
                    itemView.setEnabled(false);
                    // When voting is enabled, the choice is submitted. Otherwise only the survey
                    // id is passed on, through loadResults.
                    if (survey.isVoteEnabled()) {
                        voteHandler.vote(CNewsApplication.getInstance().getLastSurvey().getSurveyId(), answer.getChoiceId());
                    } else {
                        voteHandler.loadResults(CNewsApplication.getInstance().getLastSurvey().getSurveyId());
                    }
                    // The completion callback is set after the request has been issued, and it is
                    // the only place the row is re-enabled.
                    voteHandler.setListener(() -> onVoteFinished(listener, answer));
                }
            }
        }

        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && answerListener != null) {
                // Forwards the tap directly, with no vote or results request.
                answerListener.onAnswerSelected(position, answers.get(position), progressView, percentView);
            }
        }

        public void bind(SurveyAnswers answer, SurveyAnswerListener listener) {
            answerView.setText(answer.getAnswer());
            // Replaces the constructor's click listener, so from now on taps go through submitVote
            // with the listener given at bind time.
            itemView.setOnClickListener(v -> submitVote(listener, answer, v));
        }
    }
}
