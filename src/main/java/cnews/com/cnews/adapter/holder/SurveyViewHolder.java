/*
 * Shows one survey question with its answers in a list row, and reveals each answer's vote
 * percentage as a filled bar with a percent label. bind installs a fresh answer adapter. If the
 * survey is already answered, it draws the results after posting to the view queue. Otherwise a
 * selection in the adapter triggers an animated reveal of the application's last survey, then
 * records the answer on the application. bindAnswers finds results rows by reading the answer
 * list's attached children by position, so nothing is drawn until those rows exist.
 */
package cnews.com.cnews.adapter.holder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SurveyAnswerAdapter;

import app.contract.SurveyView;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.data.model.survey.SurveyAnswers;
import cnews.com.cnews.ui.view.CustomTextView;

import fr.canalplus.itele.R;

public class SurveyViewHolder extends RecyclerView.ViewHolder {

    private CustomTextView questionText;
    private SurveyAnswerAdapter adapter;
    private RecyclerView answersList;
    private SurveyView listener;

    /**
     * The listener is kept only when it is non-null; bind receives its own listener and hands that
     * one to the adapter instead.
     */
    public SurveyViewHolder(View view, SurveyView listener) {
        super(view);
        questionText = (CustomTextView) view.findViewById(R.id.survey_question_tv);
        answersList = (RecyclerView) view.findViewById(R.id.rv_survey_answers);
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Counts the bar and label from 0 up to voteRate over 500 ms, slowing toward the end; each
     * animation frame passes through updateProgressText.
     */
    private void animateProgress(ProgressBar pb, TextView tv, int voteRate) {
        ValueAnimator animator = ValueAnimator.ofInt(0, voteRate);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener((ValueAnimator valueAnimator) -> updateProgressText(pb, tv, valueAnimator));
        animator.start();
    }

    private void bindAnswers(Survey survey) {
        // Walks answer positions and pairs each with the list child at the same index; a row that
        // is not attached returns null and is skipped, leaving that answer undrawn.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (answersList.getChildAt(i) != null) {
                final SurveyAnswers answer = survey.getSurveyAnswers().get(i);
                final ProgressBar pb = answersList.getChildAt(i).findViewById(R.id.progressBar);
                final TextView tv = answersList.getChildAt(i).findViewById(R.id.percentText);
                final TextView answerText = answersList.getChildAt(i).findViewById(R.id.answerText);
                pb.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.white_progress_drawable));
                // An unanswered survey gets the animated reveal, while an answered one jumps
                // straight to the final value and label.
                if (!survey.isSurveyAnswered()) {
                    animateProgress(pb, tv, answer.getVoteRate());
                } else {
                    pb.setProgress(answer.getVoteRate());
                    tv.setText(String.valueOf(answer.getVoteRate() + "%"));
                }
                tv.setVisibility(View.VISIBLE);
                if (answer.getVoteRate() == 0) {
                    answerText.setTextColor(Color.parseColor("#172497"));
                }
                // Filled width in pixels, taken at bind time: a 400 px bar at 30% gives 120; a bar
                // not yet measured has width 0 and gives 0.
                final int progressWidth = (int) (pb.getWidth() * answer.getVoteRate() / 100f);
                // Once laid out, shift the answer label past the filled part of the bar when it does not fit inside it
                ViewTreeObserver vto = answerText.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Label width plus a 10dp margin: with 100 px of text and a margin
                        // resolving to 20 px this is 120, so a 120 px fill leaves the label alone
                        // but a 119 px fill moves it. Removing the listener at once keeps this to
                        // a single run.
                        int answerWidth = answerText.getWidth() + (int) itemView.getResources().getDimension(R.dimen.dimen_10dp);
                        answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (answer.getVoteRate() == 0) {
                            answerText.setTextColor(Color.parseColor("#172497"));
                        } else if (progressWidth < answerWidth && answer.getVoteRate() > 0) {
                            ((ViewGroup.MarginLayoutParams) answerText.getLayoutParams()).leftMargin = progressWidth;
                            answerText.requestLayout();
                            answerText.setTextColor(Color.parseColor("#172497"));
                        }
                    }
                });
            }
        }
    }

    private static void updateProgressText(ProgressBar pb, TextView tv, ValueAnimator valueAnimator) {
        int progress = (int) valueAnimator.getAnimatedValue();
        pb.setProgress(progress);
        tv.setText(String.valueOf(progress + "%"));
    }

    /**
     * Only a selection while the survey is still unanswered draws results, and it draws the
     * application's last survey rather than the bound one; the answered check runs before the
     * application is told of the answer.
     */
    private void onAnswerSelected(Survey survey, int position, SurveyAnswers answers, ProgressBar pb, TextView tv) {
        if (!survey.isSurveyAnswered()) {
            bindAnswers(CNewsApplication.getInstance().getLastSurvey());
        }
        CNewsApplication.getInstance().onSurveyAnswered();
    }

    public void bind(final Survey survey, SurveyView listener) {
        questionText.setText(survey.getSurveyQuestion());
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        answersList.setLayoutManager(layoutManager);
        adapter = new SurveyAnswerAdapter(survey.getSurveyAnswers(), listener);
        // Each bind replaces the adapter and its selection callback, so a recycled holder reacts
        // only for the survey bound last.
        adapter.setListener((position, answer, progressBar, percent) -> onAnswerSelected(survey, position, answer, progressBar, percent));
        answersList.setAdapter(adapter);
        if (survey.isSurveyAnswered()) {
            // Deferred to the view's message queue so the answer rows have a chance to be attached
            // before bindAnswers looks them up by index.
            itemView.post(() -> bindAnsweredSurvey(survey));
        }
    }

    private void bindAnsweredSurvey(Survey survey) {
        bindAnswers(survey);
    }

}
