/*
 * Makes the row's value field a card number entry that takes digits and spaces and shows them in
 * groups of four. One TextWatcher does the work: beforeTextChanged notes when the field holds the
 * masked "card ending in" text for the current user, onTextChanged keeps what was typed, and
 * afterTextChanged replaces the mask with it, strips non-digits, regroups and moves the cursor.
 */
package com.belnenor.pangousa.ui.rows;

import app.session.GallevexData;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.belnenor.pangousa.app.R;

/**
 * This is a gallevex row with some customization for credit card entry<br>
 */
@Deprecated
public class GallevexCCRow extends GallevexRow {

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet)
     */
    public GallevexCCRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet, int)
     */
    public GallevexCCRow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet, int, int)
     */
    public GallevexCCRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Limit the input to 19 characters and add a watcher that groups the digits by four, separated by spaces.
        InputFilter[] filters = new InputFilter[1];
        // 19 fits sixteen digits plus the three separating spaces, as in 1234 5678 9012 3456.
        filters[0] = new InputFilter.LengthFilter(19);
        editText.setFilters(filters);

        editText.setKeyListener(DigitsKeyListener.getInstance("1234567890 "));

        editText.addTextChangedListener(new TextWatcher() {
            public boolean pendingReset;
            public String pendingText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pendingReset) {
                    // Only the characters this edit inserted are kept, so the mask is dropped; a
                    // pure deletion gives an empty string.
                    pendingText = count > 0 ? s.subSequence(start, start + count).toString() : "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String comparatorTxt = getContext().getString(R.string.card_ending_in) + " " + GallevexData.getGallevexUser().last_4_digits;

                if (s.toString().equals(comparatorTxt)) {
                    pendingReset = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String comparatorTxt = getContext().getString(R.string.card_ending_in) + " " + GallevexData.getGallevexUser().last_4_digits;

                // The unchanged mask is left as shown rather than stripped to its digits and
                // regrouped.
                if (s.toString().equals(comparatorTxt)) {
                    return;
                }

                // Detached while editing s, since each change below would otherwise fire this
                // watcher again; it is re-added at the end.
                editText.removeTextChangedListener(this);

                if (pendingReset) {
                    s.clear();
                    s.append(pendingText);
                    pendingReset = false;
                }

                // Back to front, so a deletion never shifts a character not yet checked.
                for (int i = s.length() - 1; i >= 0; i--) {
                    char ch = s.charAt(i);
                    if (ch < '0' || ch > '9') {
                        s.delete(i, i + 1);
                    }
                }

                // Back to front, a space goes before every fourth digit so earlier indexes stay
                // valid: 12345678 becomes 1234 5678. Because i stays below the length, no space is
                // added at the end.
                for (int i = s.length() - 1; i > 0; i--) {
                    if (i > 0 && i % 4 == 0) {
                        s.insert(i, " ");
                    }
                }

                int cursorPosition = editText.getSelectionStart();
                // A cursor at 5, 10 or 15 moves back one, e.g. from 5 to 4.
                if (cursorPosition > 1 && cursorPosition % 5 == 0) {
                    cursorPosition--;
                }

                editText.setSelection(cursorPosition);
                editText.addTextChangedListener(this);
            }
        });
    }
}
