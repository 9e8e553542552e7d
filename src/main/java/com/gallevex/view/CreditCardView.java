/*
 * Collects credit card and billing details. The fields are pre-filled from the session user's
 * first stored card or, when there is none, from the user's own billing fields. As the user types,
 * cardNumberWatcher regroups the card number into blocks of four digits. A stored card is shown as
 * masked text ending in its last four digits; the watcher leaves that text alone and replaces it
 * with the first new input. Expiry is picked through a date dialog and held in expiryMonth and
 * expiryYear, and isAllFieldsDataValid checks the fields in order and shows an alert for the first
 * failure.
 */
package com.gallevex.view;

import app.ui.AlertUtil;
import app.dialogs.PickDateDialog;
import app.session.GallevexData;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallevex.R;
import com.gallevex.fragments.dialog.PickDateData;
import com.gallevex.model.user.CreditCardDetails;
import com.gallevex.model.user.GallevexUser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CreditCardView extends LinearLayout {

    public EditText cardNumberField;
    public EditText expiryField;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText addressField;
    public EditText cityField;
    public EditText zipField;
    public TextView balanceView;
    public String last4Digits;
    /**
     * Field initialisers run before the constructor body, so this is always true when the
     * constructor reads it; showBalanceInfo can change it only afterwards.
     */
    public boolean balanceInfoVisible = true;

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_credit_card, this, true);
        cardNumberField = findViewById(R.id.cc_number);
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(16 + 3); // 16 numbers + 3 spaces
        cardNumberField.setFilters(fArray);
        // Only digits and spaces can be typed; the watcher still strips every non-digit before
        // regrouping.
        cardNumberField.setKeyListener(DigitsKeyListener.getInstance("1234567890 "));
        // cardNumberWatcher is declared further down, but as a field initialiser it is already set
        // when this line runs.
        cardNumberField.addTextChangedListener(cardNumberWatcher);
        expiryField = findViewById(R.id.cc_expiry);
        expiryField.setOnClickListener(expiryClickListener);
        firstNameField = findViewById(R.id.cc_first_name);
        lastNameField = findViewById(R.id.cc_last_name);
        addressField = findViewById(R.id.cc_address);
        cityField = findViewById(R.id.cc_city);
        zipField = findViewById(R.id.cc_zip);
        InputFilter[] zipFilters = new InputFilter[1];
        zipFilters[0] = new InputFilter.LengthFilter(6);
        zipField.setFilters(zipFilters);
        zipField.setKeyListener(DigitsKeyListener.getInstance("1234567890-"));
        // Must run after every field has been looked up, since it fills the text fields and,
        // through setCardDetails, the expiry values and text.
        fillFromUser();
        balanceView = findViewById(R.id.balance_view);
        if (balanceInfoVisible) {
            // The user's canPark value picks the balance text: -2, 0 and -3 each show their own
            // string, and any other value hides the balance line.
            switch (GallevexData.getGallevexUser().canPark) {
                case -2:
                    balanceView.setText(R.string.balance_not_enough);
                    break;
                case 0:
                    balanceView.setText(R.string.balance_available);
                    break;
                case -3:
                    balanceView.setText(R.string.balance_paying_debt);
                    break;
                default:
                    balanceView.setVisibility(View.GONE);
                    break;
            }
        } else {
            balanceView.setVisibility(View.GONE);
        }

        cardNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Next in the card number opens the expiry date picker instead of moving
                // focus; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    expiryField.callOnClick();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Expiry as a 1-based month and a four-digit year; setCardDetails sets both during
     * construction, and the picker reads and updates them.
     */
    public int expiryMonth;
    public int expiryYear;


    public View.OnClickListener expiryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PickDateDialog pickDateDialog = new PickDateDialog();
            PickDateData pickDateData = new PickDateData();
            pickDateData.title = getContext().getString(R.string.payment_expiration_date);
            // The picker starts at the stored month and year; the day is fixed to 1 because
            // onDateSet ignores the day it gets back.
            pickDateData.day = 1;
            pickDateData.month = expiryMonth;
            pickDateData.year = expiryYear;
            Bundle arguments = new Bundle(1);
            arguments.putSerializable("PickDateDialogFragment.Data", pickDateData);
            pickDateDialog.setArguments(arguments);
            pickDateDialog.setOnDateSelectedListener(new PickDateDialog.DateSetListener() {
                @Override
                public void onDateSet(int day, int month, int year) {
                    expiryMonth = month;
                    expiryYear = year;
                    Calendar c = Calendar.getInstance();
                    // Day 1 is set first so that changing year and month cannot overflow;
                    // otherwise, on the 31st, setting month 2 on a lenient Calendar would roll
                    // over into March.
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    // make the calendar recompute its fields before year and month change
                    c.getTimeInMillis();
                    c.set(Calendar.YEAR, year);
                    // The picker's month is 1-based while Calendar.MONTH is 0-based, so 7 becomes
                    // 6 for July.
                    c.set(Calendar.MONTH, month - 1);
                    c.getTimeInMillis();
                    // Produces the same MM/yy form that setCardDetails parses, e.g. month 7 of
                    // 2027 gives 07/27.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");

                    expiryField.setText(sdf.format(c.getTime()));
                    addressField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(addressField, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            pickDateDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "pgo_d_l");
        }
    };

    /**
     * Shows a stored card as the cc_number label followed by its last four digits, and sets expiry
     * from an MM/yy string. The watcher is removed while the masked text is written, because
     * afterTextChanged would otherwise strip the label's non-digits and regroup what remains.
     */
    public final void setCardDetails(String last_4_digits, String cardExpiration) {
        if (!TextUtils.isEmpty(last_4_digits)) {
            String text = cardNumberField.getContext().getString(R.string.cc_number) + " " + last_4_digits;
            cardNumberField.removeTextChangedListener(cardNumberWatcher);
            cardNumberField.setText(text);
            cardNumberField.addTextChangedListener(cardNumberWatcher);
            last4Digits = last_4_digits;
        }
        try {
            boolean expiryFound = false;
            if (!TextUtils.isEmpty(cardExpiration)) {
                String[] split = cardExpiration.split("/");
                expiryMonth = Integer.parseInt(split[0]);
                // Two-digit years are read as 2000 plus the value, so 07/27 gives month 7 and year
                // 2027.
                expiryYear = Integer.parseInt(split[1]) + 2000;
                // Only the year is compared, so an expiry earlier in the current year is kept; an
                // older year falls through to the current-month default below.
                if (expiryYear >= Calendar.getInstance().get(Calendar.YEAR)) {
                    expiryFound = true;
                    expiryField.setText(cardExpiration);
                }
            }
            if (!expiryFound) {
                // if expiry not found, set expiry to the current month.
                expiryYear = Calendar.getInstance().get(Calendar.YEAR);
                expiryMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                // Single-digit months get a leading zero so the text matches MM/yy, e.g. month 3
                // of 2026 shows 03/26.
                if (expiryMonth < 10) {
                    expiryField.setText("0" + expiryMonth + "/" + (expiryYear - 2000));
                } else {
                    expiryField.setText(expiryMonth + "/" + (expiryYear - 2000));
                }
            }
        } catch (Exception e) {
            // A string without a slash or with non-numeric parts throws above, and the same
            // current-month default is applied here.
            e.printStackTrace();
            // if expiry not found, set expiry to the current month.
            expiryYear = Calendar.getInstance().get(Calendar.YEAR);
            expiryMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            if (expiryMonth < 10) {
                expiryField.setText("0" + expiryMonth + "/" + (expiryYear - 2000));
            } else {
                expiryField.setText(expiryMonth + "/" + (expiryYear - 2000));
            }

        }
    }

    /**
     * Prefers the first entry of the user's cardsDetails; when that list is null or empty, the
     * user's own name, billing address and card fields are used instead. Both paths end in
     * setCardDetails, so expiry is set either way.
     */
    public final void fillFromUser() {
        GallevexUser user = GallevexData.getGallevexUser();
        List<CreditCardDetails> cards = user.cardsDetails;

        if (cards != null && !cards.isEmpty()) {            // populate
            CreditCardDetails cardDetails = cards.get(0);

            firstNameField.setText(cardDetails.firstName);
            lastNameField.setText(cardDetails.lastName);
            cityField.setText(cardDetails.city);
            addressField.setText(cardDetails.address);
            zipField.setText(cardDetails.zip_code);
            setCardDetails(cardDetails.last_4_digits, cardDetails.expiry_date);
        } else {
            // if not available, get from user
            firstNameField.setText(user.first_name);
            lastNameField.setText(user.last_name);
            cityField.setText(user.billing_city);
            addressField.setText(user.billing_address);
            zipField.setText(user.billing_zip_code);
            setCardDetails(user.last_4_digits, user.expiry_date);
        }
    }

    /**
     * True when the card number, expiry, first name or last name is null, empty or only
     * whitespace; address, city and zip are not checked.
     */
    public boolean hasEmptyFields() {
        return cardNumberField.getText() == null
                || TextUtils.isEmpty(cardNumberField.getText().toString())
                || cardNumberField.getText().toString().trim().length() == 0
                || expiryField.getText() == null
                || TextUtils.isEmpty(expiryField.getText().toString())
                || expiryField.getText().toString().trim().length() == 0
                || firstNameField.getText() == null
                || TextUtils.isEmpty(firstNameField.getText().toString())
                || firstNameField.getText().toString().trim().length() == 0
                || lastNameField.getText() == null
                || TextUtils.isEmpty(lastNameField.getText().toString())
                || lastNameField.getText().toString().trim().length() == 0;
    }

    /**
     * beforeTextChanged notes when the text being replaced is the masked stored card, and
     * onTextChanged then captures only the inserted characters. afterTextChanged swaps the masked
     * text for those characters before regrouping.
     */
    public TextWatcher cardNumberWatcher = new TextWatcher() {
        private String pendingText;
        private boolean resetPending;

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals(cardNumberField.getContext()
                    .getString(R.string.cc_number) + " " + last4Digits)) {
                return;
            }
            // Detached during the edits below so that changes to s do not re-enter this method; it
            // is attached again at the end.
            cardNumberField.removeTextChangedListener(this);
            // Editing the masked text leaves only the new characters: typing 4 over it leaves 4,
            // and deleting from it empties the field.
            if (resetPending) {
                s.clear();
                s.append(pendingText);
                resetPending = false;
            }

            // Walks backwards so that deleting a character does not shift the positions still to
            // be visited.
            for (int i = s.length() - 1; i >= 0; i--) {
                char ch = s.charAt(i);
                if ((ch < '0' || ch > '9')) {
                    s.delete(i, i + 1);
                }
            }

            // Inserts a space before every fourth digit, working from the end so earlier indexes
            // stay valid: 16 digits get spaces at 12, 8 and 4, giving 1234 5678 9012 3456, which
            // is 19 characters.
            for (int i = s.length() - 1; i > 0; i--) {
                if (i > 0 && i % 4 == 0) {
                    s.insert(i, " ");
                }
            }
            int selection = cardNumberField.getSelectionStart();
            // A cursor at 5, 10 or 15, just after a grouping space, moves back one so it sits
            // before that space.
            if (selection > 1 && selection % 5 == 0) {
                selection--;
            }

            cardNumberField.setSelection(selection);
            cardNumberField.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().equals(cardNumberField.getContext()
                    .getString(R.string.cc_number) + " " + last4Digits)) {
                resetPending = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (resetPending) {
                if (count > 0) {
                    pendingText = s.subSequence(start, start + count).toString();
                } else {
                    pendingText = "";
                }
            }
        }
    };

    /**
     * Accepts 2 to 35 characters with no digit or newline; Al passes, while A and R2 both fail.
     */
    public final boolean isValidName(String name) {
        return name.matches("^[^0-9\\n]+$") && name.length() >= 2 && name.length() <= 35;
    }

    /**
     * trigger validation on credit card info
     *
     * @return true if credit card data are complete and valid.
     */
    public boolean isAllFieldsDataValid() {
        if (hasEmptyFields()) {
            AlertUtil.createCustomDialog(getContext(), R.string.app_name, R.string.payment_empty_fields, true, R.string.ok).show();
            return false;
        }
        if (isCardNumberIncomplete()) {
            AlertUtil.createCustomDialog(getContext(), R.string.app_name, R.string.payment_invalid_card_number, true, R.string.ok).show();
            return false;
        }
        if (!isCardNumberFormatValid()) {
            AlertUtil.createCustomDialog(getContext(), R.string.app_name, R.string.payment_invalid_format_of_card_number, true, R.string.ok).show();
            return false;
        }
        // A stored card's masked text passes the format check above but is rejected here with a
        // message naming its last four digits, so a new number has to be entered to pass.
        if (cardNumberField.getText().toString().equals(cardNumberField.getContext()
                .getString(R.string.cc_number) + " " + last4Digits)
        ) {
            String message = getContext().getString(R.string.invalid_card_number) + " " + last4Digits;
            AlertUtil.createCustomDialog(getContext(), R.string.app_name, message, true, R.string.ok).show();
            return false;
        }
        if (!isValidName(firstNameField.getText().toString()) || !isValidName(lastNameField.getText().toString())) {
            AlertUtil.createCustomDialog(getContext(), R.string.app_name, R.string.payment_invalid_first_or_last_name, true, R.string.ok).show();
            return false;
        }

        return true;
    }

    /**
     * Needs at least 18 characters; once grouped, 15 digits give 18 (15 plus 3 spaces) and pass,
     * while 14 digits give 17 and fail.
     */
    public final boolean isCardNumberIncomplete() {
        return cardNumberField.getText() == null
                || cardNumberField.getText().length() < 16 + 2;
    }

    public final boolean isCardNumberFormatValid() {
        if (cardNumberField.getText().toString().equals(cardNumberField.getContext()
                .getString(R.string.cc_number) + " " + last4Digits)) {
            return true;
        }
        return cardNumberField.getText().toString().replace(" ", "").matches("^\\d+$");
    }

    /**
     * optionally hide balance info.
     *
     * @param visible whether the balance info is shown
     */
    public void showBalanceInfo(boolean visible) {
        this.balanceInfoVisible = visible;
        // Only the visibility changes here; the balance text chosen from canPark in the
        // constructor is not recomputed.
        if (balanceView != null) {
            balanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
