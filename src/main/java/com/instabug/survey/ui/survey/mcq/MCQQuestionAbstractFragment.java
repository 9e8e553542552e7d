/*
 * Shows one multiple-choice survey question and reports the chosen option. newInstance puts the
 * question in the arguments, and onCreate reads it back. initViews finds the title and grid views,
 * and onViewCreated then calls showMcqQuestion. That method binds a SurveyMCQGridAdapter to the
 * grid and restores any stored answer. A tap on an option comes back through onAnswerClicked,
 * which writes the answer onto the question and forwards it to the survey callbacks. getAnswer
 * reads the current selection back from the adapter.
 */
package com.instabug.survey.ui.survey.mcq;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.instabug.survey.R;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.survey.QuestionFragment;
import com.instabug.survey.ui.survey.SurveyFragmentCallbacks;

import org.jetbrains.annotations.NotNull;

/**
 * display MCQ question fragment
 */
 public abstract class MCQQuestionAbstractFragment extends QuestionFragment implements SurveyMCQGridAbstractAdapter.AnswerOnClickListener {

    protected SurveyMCQGridAbstractAdapter surveyMCQGridAdapter;
    protected GridView optionalAnswersGridView;


    // empty constructor
    public MCQQuestionAbstractFragment() {
    }

    /**
     * The concrete MCQQuestionFragment is created here. The callbacks are set on the instance and
     * not stored in the argument Bundle, so only the question and the height flag go through the
     * arguments.
     */
    public static MCQQuestionAbstractFragment newInstance(boolean shouldChangeContainerHeight, Question question, SurveyFragmentCallbacks parentCallbacks) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putBoolean("should_change_container_height", shouldChangeContainerHeight);
        MCQQuestionFragment fragment = new MCQQuestionFragment();
        fragment.setArguments(args);
        fragment.setSurveyFragmentCallbacks(parentCallbacks);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes, so the question and adapter
        // fields survive a rotation.
        setRetainInstance(true);

        if (getArguments() != null) {
            question = (Question) getArguments().getSerializable("question");
        }
    }

    @Override
    public String getAnswer() {
        // Returns the option currently selected in the adapter. If there is no adapter or no
        // selection, it shows an error toast when a context is available and returns null.
        if (surveyMCQGridAdapter != null && surveyMCQGridAdapter.getCurrentAnswer() != null) {
            return surveyMCQGridAdapter.getCurrentAnswer();
        }
        else if (getContext() != null) {
            Toast.makeText(getContext(), getLocalizedString(R.string.instabug_str_error_survey_without_answer),
                    Toast.LENGTH_SHORT).show();
        }
        return null;
    }


    @Override
    public int getLayout() {
        return R.layout.instabug_dialog_mcq_survey;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        questionTextView = view.findViewById(R.id.instabug_text_view_question);
        optionalAnswersGridView = view.findViewById(R.id.instabug_survey_mcq_grid_view);
        // Must run before showMcqQuestion, which does nothing while questionTextView is still
        // null.
        handleTextViewMaxLines();
    }

    @Override
    public void onAnswerClicked(View view, String answer) {
        // A click that arrives with no question loaded is ignored, and nothing is forwarded.
        if (this.question == null)
            return;

        question.setAnswer(answer);
        if (surveyFragmentCallbacks != null) {
            surveyFragmentCallbacks.onAnswerMCQQuestion(question);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setFocusableInTouchMode(true);

        if (question != null)
            showMcqQuestion(question);
    }

    /**
     * Builds a new adapter every time it is called. The adapter preselects an exact match of the
     * stored answer, and setAnswer then also accepts a case-insensitive match.
     */
    public void showMcqQuestion(Question question) {
        if (question != null && getActivity() != null && questionTextView != null) {
            if (question.getTitle() != null) {
                questionTextView.setText(question.getTitle());

            }


            surveyMCQGridAdapter = new SurveyMCQGridAdapter(getActivity(), question, this);
            if (optionalAnswersGridView != null) {
                optionalAnswersGridView.setAdapter(surveyMCQGridAdapter);
            }
            surveyMCQGridAdapter.setAnswer(question.getAnswer());
        }
    }
}
