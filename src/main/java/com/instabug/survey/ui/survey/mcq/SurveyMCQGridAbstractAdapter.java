/*
 * Lays out the options of a multiple-choice question as grid cells. It tracks a single selected
 * index and turns taps on a cell into answer callbacks. Subclasses supply the selected and
 * unselected colours and the icon handling through the abstract hooks. getView binds each row,
 * colours it by whether it is the selected index, and attaches click listeners and an
 * accessibility description. A click updates the index and redraws every row through
 * notifyDataSetChanged. Callers read the result with getCurrentAnswer or preset it with setAnswer.
 */
package com.instabug.survey.ui.survey.mcq;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.util.AccessibilityUtils;
import com.instabug.library.util.AttrResolver;
import com.instabug.library.util.DrawableUtils;
import com.instabug.library.util.ResourcesUtils;
import com.instabug.survey.R;
import com.instabug.survey.models.Question;

public abstract class SurveyMCQGridAbstractAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    protected Context context;
    /**
     * Index of the selected option in the question's optional answers, or -1 when nothing is
     * selected.
     */
    private int selectedPos = -1;
    private Question question;

    private AnswerOnClickListener onClickListener;

    public SurveyMCQGridAbstractAdapter(Activity activity, Question question, AnswerOnClickListener onClickListener) {
        this.context = activity;
        inflater = LayoutInflater.from(activity);
        this.question = question;

        setDefaultSelected(question);

        this.onClickListener = onClickListener;
    }

    /**
     * The first number is the 1-based index shown to the user, and the last is the 0-based index
     * used to look up the option text. For the third of five options the caller passes 3 and 2,
     * giving 3, 5, the option's text and the selected or unselected wording, in that order, to the
     * string resource.
     */
    private String getItemDescription(Resources resources, int position, String selectedText, int count) {
        return resources.
                getString(R.string.ib_msq_item_description,
                        position,
                        getCount(),
                        getItem(count),
                        selectedText);
    }

    private void handleSelectedHolderColors(MCQViewHolder holder) {
        // The selected background is the subclass colour made translucent. The alpha is 25 of 255
        // (about 10 percent) in the light theme and 50 (about 20 percent) otherwise.
        if (InstabugCore.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
            if (holder.item != null) {
                DrawableUtils.setColor(holder.item, ColorUtils.setAlphaComponent(getSelectedItemBgColor(holder), 25));
            }
        } else {
            if (holder.item != null) {
                DrawableUtils.setColor(holder.item, ColorUtils.setAlphaComponent(getSelectedItemBgColor(holder), 50));
            }

        }

        if (holder.optionalAnswer != null) {
            holder.optionalAnswer.setTextColor(getSelectedTextColor(holder));
        }

        handleSelectedIconImage(holder);
    }

    private void handleUnselectedHolderColors(MCQViewHolder holder) {
        if (holder.item != null) {
            DrawableUtils.setColor(holder.item, getUnselectedItemBgColor(holder));
        }

        if (context != null && holder.optionalAnswer != null) {
            holder.optionalAnswer.setTextColor(AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_text_color));
        }

        handleUnselectedIconImage(holder);
    }

    /**
     * Creates the click listener that selects the given option
     */
    private View.OnClickListener registerOnClickListener(String optionalAnswer, int c) {
        // The order matters: the selection is stored and the rows are redrawn first, then
        // "<option> <selected>" is announced for accessibility, and only then is the listener
        // told. getView attaches this listener only when onClickListener is non-null.
        return v -> {
            setSelected(c);
            String selectedText = optionalAnswer + " " + v.getResources().getString(R.string.ib_selected);
            AccessibilityUtils.sendTextEvent(selectedText);
            onClickListener.onAnswerClicked(v, optionalAnswer);
        };
    }

    private void setAccessibilityDelegate(int position, @NonNull LinearLayout view, boolean isSelected) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                Resources resources = host.getResources();

                int count = position + 1;

                String selectedText = ResourcesUtils.getSelectedText(resources, isSelected);

                String itemDescription = getItemDescription(resources, count, selectedText, position);

                info.setImportantForAccessibility(true);
                info.setText(itemDescription);
                // Adds a labelled click action, so accessibility services announce the row as
                // selectable.
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, resources.getString(R.string.ib_action_select)));
            }
        });

    }

    public abstract int getSelectedItemBgColor(MCQViewHolder holder);

    public abstract int getUnselectedItemBgColor(MCQViewHolder holder);

    public abstract int getSelectedTextColor(MCQViewHolder holder);

    public abstract void handleSelectedIconImage(MCQViewHolder holder);

    public abstract void handleUnselectedIconImage(MCQViewHolder holder);

    /**
     * Uses an exact, case-sensitive match and stops at the first option equal to the stored
     * answer. selectedPos stays at -1 when there is no answer or no match.
     */
    private void setDefaultSelected(Question question) {
        if (question.getOptionalAnswers() == null) return;
        for (int i = 0; i < question.getOptionalAnswers().size(); i++) {
            if (question.getAnswer() != null && question.getAnswer().equals(question.getOptionalAnswers().get(i))) {
                selectedPos = i;

                break;
            }
        }
    }

    /**
     * Called when the item is Selected
     */
    private void setSelected(int position) {
        this.selectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when the question or its option list is null, so the grid then shows no rows.
        return question != null && question.getOptionalAnswers() != null ? question.getOptionalAnswers().size() : 0;
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns the text of the selected option.
     */
    public String getCurrentAnswer() {
        if (selectedPos == -1)
            return null;
        else return getItem(selectedPos);
    }

    @Override
    public String getItem(int position) {
        // When there is no option list, this returns the four-letter text "null" and not a null
        // reference.
        if (question.getOptionalAnswers() == null) {
            return "null";
        }
        return question.getOptionalAnswers().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MCQViewHolder holder;
        View view = convertView;
        // A recycled view already carries its holder in its tag, so the child views are looked up
        // only when a row is first inflated.
        if (convertView == null) {
            holder = new MCQViewHolder();
            view = inflater.inflate(R.layout.instabug_survey_mcq_item, null);

            holder.item = view.findViewById(R.id.mcq_item);
            holder.optionalAnswer = view.findViewById(R.id.survey_optional_answer_textview);
            holder.mcqSelectorIcon = view.findViewById(R.id.selector_img);
            view.setTag(holder);
        } else {
            holder = (MCQViewHolder) convertView.getTag();
        }

        if (question.getOptionalAnswers() != null && holder.optionalAnswer != null) {
            holder.optionalAnswer.setText(question.getOptionalAnswers().get(position));
        }

        // Every row is recoloured on each bind, because a recycled view may still show the
        // previous row's selected styling.
        boolean isSelected = position == selectedPos;

        if (isSelected) {
            handleSelectedHolderColors(holder);
        } else {
            handleUnselectedHolderColors(holder);
        }

        // set the click listener
        if (onClickListener != null && question.getOptionalAnswers() != null) {

            if (holder.item != null) {
                // The background, text and icon all get the same listener, so a tap anywhere in
                // the cell selects the option. The text and icon are hidden from accessibility, so
                // the row is read as one item with the delegate's description.
                holder.item.setOnClickListener(registerOnClickListener(question.getOptionalAnswers().get(position), position));
                setAccessibilityDelegate(position, holder.item, isSelected);
            }

            if (holder.optionalAnswer != null) {
                holder.optionalAnswer.setOnClickListener(registerOnClickListener(question.getOptionalAnswers().get(position), position));
                ViewCompat.setImportantForAccessibility(holder.optionalAnswer, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }

            if (holder.mcqSelectorIcon != null) {
                holder.mcqSelectorIcon.setOnClickListener(registerOnClickListener(question.getOptionalAnswers().get(position), position));
                ViewCompat.setImportantForAccessibility(holder.mcqSelectorIcon, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }

        return view;
    }

    /**
     * Null or empty answers are ignored. Matching is case-insensitive, and the first match wins;
     * with no match the current selection is left as it is. Only selectedPos changes here, so the
     * highlight appears the next time the rows are bound.
     */
    public void setAnswer(String answer) {
        if (answer == null || answer.isEmpty()) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            if (answer.equalsIgnoreCase(getItem(i))) {
                selectedPos = i;
                return;
            }
        }
    }

    public interface AnswerOnClickListener {
        void onAnswerClicked(View v, String answer);
    }

    /**
     * Each field can be null if the item layout lacks the matching view, which is why every use is
     * null-checked.
     */
    public static class MCQViewHolder {
        LinearLayout item;
        TextView optionalAnswer;
        ImageView mcqSelectorIcon;
    }

}
