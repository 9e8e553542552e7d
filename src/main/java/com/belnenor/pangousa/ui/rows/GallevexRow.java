package com.belnenor.pangousa.ui.rows;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnenor.pangousa.app.R;

import app.ui.ImageUtils;
import app.ui.Logger;

import logging.AppLogger;

/**
 * A row with a title, a value edit text, optional left and right images, a
 * badge and a bottom container that hosts an optional child view.
 * <p>
 * The row becomes a button by invoking
 * {@linkplain GallevexRow#setOnClickListener(OnClickListener)}.
 */
@Deprecated
public class GallevexRow extends LinearLayout {

    public View clickOverlay;

    public OnClickListener clickListener;
    public TextView.OnEditorActionListener actionNextListener;
    public TextView titleView;
    public EditText editText;
    public TextView badgeView;
    public View leftImageContainer;
    public ImageView leftImage;
    public ImageView rightImage;
    public ViewGroup leftContainer;
    public ViewGroup rightContainer;
    public ViewGroup bottomContainer;
    public View childView;
    public String titleText;
    public int titleStyle;
    public String hintText;
    public String valueText;
    public int inputType;
    public boolean editable;

    public GallevexRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GallevexRow(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * The attribute indexes below are positions in StyleableIds.GallevexRowWidget.
     */
    public GallevexRow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        //Called from a LayoutInflater constructor or when explicitly created from Java code
        super(context, attrs);

        //Defaults
        titleStyle = 0;
        inputType = InputType.TYPE_CLASS_TEXT;
        editable = true;

        TypedArray a = null;

        int bottomContainerResourceId = 0;
        Drawable rightImageDrawable = null;
        Drawable leftImageDrawable = null;
        Drawable editTextDrawable = null;
        int g = Gravity.LEFT;
        int rightWeight = 1;
        int leftWeight = 1;

        // bit 1 shows the top bar, bit 2 shows the bottom bar
        int barFlags = 0;

        // If reading an attribute throws, the failure is logged and the defaults set above stay in
        // use.
        a = this.getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.GallevexRowWidget, 0, 0);
        try {
            // For example, 3 shows both bars and 0 hides both.
            barFlags = a.getInt(0, 0);

            // Text
            titleText = a.getString(13);
            titleStyle = a.getInt(12, 0);
            valueText = a.getString(2);
            hintText = a.getString(11);
            g = a.getInt(4, Gravity.LEFT);

            // Weights of the left and right containers
            leftWeight = a.getInt(8, 1);
            rightWeight = a.getInt(10, 1);

            // Edit text background, left and right images
            editTextDrawable = a.getDrawable(3);
            leftImageDrawable = a.getDrawable(7);
            rightImageDrawable = a.getDrawable(9);

            // Editable/TextBox
            editable = a.getBoolean(6, true);
            inputType = a.getInt(5, InputType.TYPE_CLASS_TEXT);

            // Layout inflated into the bottom container
            bottomContainerResourceId = a.getResourceId(1, 0);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            a.recycle();
        }

        // Set the main layout of the pangorow
        setOrientation(LinearLayout.VERTICAL);
        // inflate attaches the layout to this row, and every lookup below expects these ids in
        // that layout.
        View v = inflate(getContext(), R.layout.view_gallevex_row, this);

        clickOverlay = v.findViewById(R.id.row_click_overlay);
        titleView = (TextView) v.findViewById(R.id.row_title);
        editText = (EditText) v.findViewById(R.id.row_edit_text);
        leftImageContainer = v.findViewById(R.id.row_left_image_container);
        badgeView = (TextView) v.findViewById(R.id.row_badge);
        leftImage = (ImageView) v.findViewById(R.id.row_left_image);
        rightImage = (ImageView) v.findViewById(R.id.row_right_image);
        leftContainer = (ViewGroup) v.findViewById(R.id.row_left_container);
        rightContainer = (ViewGroup) v.findViewById(R.id.row_right_container);
        bottomContainer = (ViewGroup) v.findViewById(R.id.row_bottom_container);
        v.findViewById(R.id.row_top_bar)
                .setVisibility((barFlags & 1) > 0 ? VISIBLE : GONE);
        v.findViewById(R.id.row_bottom_bar)
                .setVisibility((barFlags & 2) > 0 ? VISIBLE : GONE);

        // Set UI and init components.
        titleView.setText(titleText);
        editText.setText(valueText);
        editText.setHint(hintText);
        editText.setGravity(g);
        // setEditable below replaces this with TYPE_NULL when the row is not editable.
        editText.setInputType(inputType);
        setRowProportion(leftWeight, rightWeight);

        if(editTextDrawable != null) ImageUtils.setBackgroundDrawable(editText, editTextDrawable);

        // A resource id of 0 means no bottom child. The layout is inflated without a parent and
        // then added by setChildView.
        if (bottomContainerResourceId != 0) {
            setChildView(View.inflate(context, bottomContainerResourceId, null));
        }

        // A null drawable hides the image.
        setLeftImage(leftImageDrawable);
        setRightImage(rightImageDrawable);
        setEditable(editable);

        // Row clicks come through the overlay. rowClickListener is a field initializer, so it is
        // already assigned when the constructor body runs.
        clickOverlay.setOnClickListener(rowClickListener);
    }

    public OnClickListener rowClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AppLogger.getInstance().log("Click: " + getTitle());

            // With no listener set, a click focuses the value field instead.
            if (clickListener != null) {
                clickListener.onClick(GallevexRow.this);
            } else {
                focusTextField();
            }
        }
    };

    /**
     * Puts cursor, shows the keyboard and focuses edit text. Nothing will happen
     * if row is not editable.
     */
    public void focusTextField() {
        if (!editable) {
            return;
        }

        editText.requestFocus();

        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only after the edit text has asked for focus.
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public TextView.OnEditorActionListener getActionNextListener() {
        return actionNextListener;
    }

    /**
     * @return the child view of the row
     */
    public View getChildView() {
        return childView;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * @return the title of the row
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Sets the listener for editor actions of the value edit text.
     *
     * @param actionNextListener the listener
     */
    public void setActionNextListener(TextView.OnEditorActionListener actionNextListener) {
        this.actionNextListener = actionNextListener;
        editText.setOnEditorActionListener(actionNextListener);
    }

    public void setBadgeNumber(int number) {
        // The text is set even when the badge is hidden; 0 or a negative number hides it.
        badgeView.setText("" + number);
        badgeView.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    /**
     * Specify if the bottom container should be visible.
     * @param visible [true] to show, [false] to hide.
     */
    public void setBottomContainerVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param childView to add at bottom of the row
     */
    public void setChildView(View childView) {
        this.childView = childView;
        // The bottom container holds one child at a time, and the previous one is removed.
        bottomContainer.removeAllViews();
        bottomContainer.addView(childView);
    }

    /**
     * If the row is editable then set it so. This will affect the value edit
     * text.
     *
     * @param editable if true the configured input type is used
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // inputType keeps the configured type, so making the row editable again restores it.
        editText.setInputType(editable ? inputType : InputType.TYPE_NULL);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        if (editable) {
            editText.setTextColor(getResources().getColor(R.color.row_value_editable));
        } else {
            editText.setTextColor(getResources().getColor(R.color.gainsboro));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Either branch replaces the right image with a tinted copy of the same drawable. mutate
        // keeps the tint from reaching other users of that drawable.
        clickOverlay.setClickable(enabled);
        if (enabled) {
            final int cgreen = getResources().getColor(R.color.green);
            final PorterDuff.Mode cmode = PorterDuff.Mode.SRC_ATOP;
            Drawable set_icon = getResources().getDrawable(R.drawable.pgo_arrow_right).getConstantState().newDrawable().mutate();
            set_icon.setColorFilter(cgreen, cmode);
            rightImage.setImageDrawable(set_icon);
            setTitleColor(getResources().getColor(R.color.row_title_enabled));
        } else {
            final int cgainsboro = getResources().getColor(R.color.gainsboro);
            final PorterDuff.Mode cmode = PorterDuff.Mode.SRC_ATOP;
            Drawable set_icon = getResources().getDrawable(R.drawable.pgo_arrow_right).getConstantState().newDrawable().mutate();
            set_icon.setColorFilter(cgainsboro, cmode);
            rightImage.setImageDrawable(set_icon);
            setTitleColor(getResources().getColor(R.color.row_title_disabled));
        }
    }

    /**
     * @param resId the drawable to set
     */
    public void setLeftImage(Drawable resId) {
        if (resId == null) {
            // Null hides the whole left container, not only the image.
            leftImageContainer.setVisibility(GONE);
        } else {
            leftImageContainer.setVisibility(VISIBLE);
            leftImage.setImageDrawable(resId);
        }
    }

    /**
     * The listener is only stored; clicks reach it through the overlay's rowClickListener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;

        // if the row is not editable, clicking the value edit text acts as a
        // click on the row
        if (!editable) {
            // The edit text is wired only if the row is not editable when this is called. A later
            // setEditable(false) does not wire it.
            editText.setOnClickListener(rowClickListener);
        }
    }

    /**
     * @param resId the drawable to set
     */
    public void setRightImage(Drawable resId) {
        if (resId == null) {
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setImageDrawable(resId);
            rightImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Set the proportion between left and right containers
     *
     * @param leftRatio - relative proportion with rightRatio
     * @param rightRatio - relative proportion with leftRatio
     */
    public void setRowProportion(int leftRatio, int rightRatio) {
        // A width of 0 lets the weights split the space, e.g. 10 and 1 give the left container
        // 10/11.
        leftContainer.setLayoutParams(new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, leftRatio));
        rightContainer.setLayoutParams(new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, rightRatio));
    }

    /**
     * @param text to set
     */
    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setTextGravity(int textGravity) {
        this.editText.setGravity(textGravity);
    }

    /**
     * @param text to set as title
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * @param maxLines maximum lines to use for multi-line title. Set this to > 1
     *                 to have a multi-line title
     */
    public void setTitleMaxLines(int maxLines) {
        // Single-line mode is turned off first so the row can show more than one line.
        titleView.setSingleLine(false);
        titleView.setMaxLines(maxLines);
    }
}
