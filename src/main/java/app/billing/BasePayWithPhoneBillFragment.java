/*
 * Drives a phone-bill charge confirmation screen. It builds a row of single-character code inputs,
 * runs a 30-second countdown before the code can be resent, and submits the typed code with the
 * current transaction through GallevexServices. Subclasses supply the layout, the DCB mode and the
 * success dialog. onCreate reads the transaction, code length and agreement texts from arguments
 * or saved state, and getChildView builds the views from them. The service callbacks re-enable the
 * controls and, on CONFIRM_AUTHORIZATION, store the new transaction and restart the countdown.
 */
package app.billing;

import app.session.GallevexData;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.fragments.BaseFragment;

import com.gallevex.model.BillPhoneNumberAccountResponse;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.MessageDialogs;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.account.BackPressHandler;

public abstract class BasePayWithPhoneBillFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {
    public Button submitButton;
    public TextView countdownText, resendButton, agreementView, commissionView;
    public ProgressBar countdownProgress;
    /**
     * Seconds left before resend is allowed. startCountdown resets it to 30 and each handler tick
     * takes one off, so restoreResendIfIdle treats zero or less as no countdown running.
     */
    public int countdownSeconds = 30;
    public CheckBox agreeCheckBox;
    public ViewGroup codeContainer;
    public EditText[] codeInputs;
    /**
     * Serves three roles: the message code for countdown ticks, the one-character length limit on
     * the last input, and the index of the overflow character in codeWatcher.
     */
    public final int defaultFlag = 1;
    public String transaction = "", dcbOperatorName, agreementHtml = "", commissionInfo = "", analyticsName;
    /**
     * Each instance holds its own. onCreate overwrites it from the arguments or saved state, and
     * keeps the current value when the key is absent.
     */
    public int codeLength = 4;

    /**
     * Recomputed on every text change. It is true only when no code input is empty, and
     * updateSubmitEnabled reads it.
     */
    public boolean codeComplete = false;
    /**
     * One watcher is shared by all code inputs. It finds the edited input by comparing the
     * Editable it receives with each input's editable text.
     */
    public TextWatcher codeWatcher = new TextWatcher() {
        public int lastStart;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastStart = start;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable el) {
            codeComplete = true;
            for (int i = 0; i < codeInputs.length; i++) {
                if (el == codeInputs[i].getEditableText()) {
                    // A second typed character moves on to the next input
                    if (i < codeLength - 1 && el.length() > defaultFlag) {
                        codeInputs[i + 1].setText("" + el.charAt(defaultFlag));
                        codeInputs[i].setText("" + el.charAt(0));
                        codeInputs[i + 1].requestFocus();
                        codeInputs[i + 1].setSelection(codeInputs[i + 1].getText().length());
                    }

                    // A cleared input moves focus back to the previous one
                    if (i > 0 && el.length() == 0) {
                        codeInputs[i - 1].requestFocus();
                        codeInputs[i - 1].setSelection(codeInputs[i - 1].getText().length());
                    }
                }

                // Checked for every input, not only the edited one, so emptying any box clears
                // codeComplete.
                if (codeInputs[i].getText().length() == 0)
                    codeComplete = false;
            }

            // Hide the keyboard when the last code input is filled
            if (codeInputs[codeInputs.length - 1].getText() != null) {
                if (!TextUtils.isEmpty(el)) {
                    // The keyboard is hidden only when the edited Editable belongs to the last
                    // input and is non-empty.
                    if (el == codeInputs[codeInputs.length - 1].getEditableText()) {
                        getMainActivity().hideKeyboard();
                    }
                }
            }
            updateSubmitEnabled();
        }
    };

    @Override
    public String getFragmentLogName() {
        return "PayWithPhoneBillForParkingFragment";
    }

    /**
     * Joins the inputs in order, so "1", "2", "3", "4" become "1234". If the agreement box is
     * unchecked, an error dialog is shown and no request is sent.
     */
    public View.OnClickListener chargeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (agreeCheckBox.isChecked()) {
                String inputCode = "";
                for (EditText input : codeInputs) {
                    inputCode += input.getText().toString();
                }

                // Disables submit before the request, so another charge cannot be sent until a
                // service callback calls updateSubmitEnabled.
                beginCharging();

                GallevexServices.chargePhoneBill(transaction, inputCode, getDcbMode(), BasePayWithPhoneBillFragment.this);
            } else {
                MessageDialogs.showErrorDialog(getString(R.string.dcb_should_accept_location_permission), getActivity());
            }
        }
    };

    /**
     * Requests a new code without a transaction or typed code. A CONFIRM_AUTHORIZATION reply
     * stores the new transaction and restarts the countdown in onServiceSuccess.
     */
    public View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resend the activation code
            resendButton.setEnabled(false);
            resendButton.setTextColor(0xff707070);

            beginCharging();

            GallevexServices.chargePhoneBill(getDcbMode(), BasePayWithPhoneBillFragment.this);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        setDrawerLock(true);
    }

    public abstract int getLayoutResId();

    public abstract GallevexServices.DCBMode getDcbMode();

    public abstract void showSuccessDialog();

    /**
     * Finds the views and builds codeLength inputs. It must run after onCreate, because
     * codeLength, agreementHtml and commissionInfo come from there.
     */
    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);
        submitButton = v.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(chargeClickListener);
        countdownText = v.findViewById(R.id.countdownText);
        countdownProgress = v.findViewById(R.id.countdownProgress);
        codeContainer = v.findViewById(R.id.activationCodeValuesLayout);
        codeInputs = new EditText[codeLength];
        resendButton = v.findViewById(R.id.resendTextButton);
        resendButton.setOnClickListener(resendClickListener);
        TextView infoLabel = v.findViewById(R.id.chargeActionInfoText);
        // Puts the user's phone number with prefix in place of the {0} placeholder.
        String infoMessage = getString(R.string.you_will_receive_a_token_by_sms).replace("{0}",
                GallevexData.getGallevexUser().getPhoneNumberWithPrefix());
        infoLabel.setText(infoMessage);
        agreeCheckBox = v.findViewById(R.id.dcbAgreementCheck);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitEnabled();
            }
        });
        agreementView = v.findViewById(R.id.dcbAgreementText);
        commissionView = v.findViewById(R.id.dcbAgreementComission);
        // Stays disabled until updateSubmitEnabled sees a complete code and a checked agreement.
        submitButton.setEnabled(false);
        // Clears any children the layout already holds, so the container shows only the generated
        // inputs.
        codeContainer.removeAllViews();
        codeInputs = new EditText[codeLength];
        for (int i = 0; i < codeLength; i++) {
            codeInputs[i] = new EditText(new ContextThemeWrapper(getActivity(), R.style.CodeInput), null);
            codeInputs[i].setGravity(Gravity.CENTER);
            codeInputs[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            // Each input is 60dp square, converted to pixels for the current display density.
            codeInputs[i].setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())));
            codeInputs[i].addTextChangedListener(codeWatcher);
            if (i == codeLength - 1) {
                // Only the last input is capped at one character. The earlier ones must accept a
                // second character so codeWatcher can move it to the next box.
                codeInputs[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultFlag)});
            }
            codeContainer.addView(codeInputs[i]);
        }
        // Each setText goes through codeWatcher, which can move focus backwards and leaves
        // codeComplete false. That is why focus is set on the first input only after this loop.
        for (EditText input : codeInputs) {
            input.setText("");
        }
        codeInputs[0].requestFocus();

        // Must run after resendButton and the countdown views are found, since it writes to them.
        startCountdown();

        submitButton.setText(R.string.dcb_pay_caps);
        showAgreement(agreementHtml);
        commissionView.setText(commissionInfo);
        return v;
    }

    private void updateSubmitEnabled() {
        submitButton.setEnabled(codeComplete && agreeCheckBox.isChecked());
    }

    /**
     * Called from both service callbacks. While a countdown is still running, resend stays
     * disabled and the countdown handler enables it when the count reaches zero.
     */
    private void restoreResendIfIdle() {
        // Resend becomes available again when no countdown is running.
        if (countdownSeconds <= 0) {
            resendButton.setEnabled(true);
            resendButton.setTextColor(0xff4759ff);
        }
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. Both use the same keys, which
        // onSaveInstanceState writes and ConfirmPhoneBillFragment puts into the arguments.
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (arguments != null) {
            dcbOperatorName = arguments.getString("PayWithPhoneBillForParkingFragment.EXTRA_DcbOperatorName");
            // codeLength is the fallback, so a missing key keeps 4.
            codeLength = arguments.getInt("PayWithPhoneBillForParkingFragment.EXTRA_CodeLength", codeLength);
            transaction = arguments.getString("PayWithPhoneBillForParkingFragment.EXTRA_Transaction");
            agreementHtml = arguments.getString("PayWithPhoneBillForParkingFragment.EXTRA_DCBAgreementText");
            commissionInfo = arguments.getString("PayWithPhoneBillForParkingFragment.EXTRA_CommissionInfo");
            analyticsName = arguments.getString("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedAnalyticsName");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_Transaction", transaction);
        outState.putInt("PayWithPhoneBillForParkingFragment.EXTRA_CodeLength", codeLength);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_DcbOperatorName", dcbOperatorName);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_DCBAgreementText", agreementHtml);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_CommissionInfo", commissionInfo);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedAnalyticsName", analyticsName);
    }

    /**
     * Removes any pending tick first, so two tick chains cannot run at once and count down twice
     * as fast.
     */
    private void startCountdown() {
        countdownHandler.removeCallbacksAndMessages(null);
        countdownSeconds = 30;
        resendButton.setEnabled(false);
        resendButton.setTextColor(0xff707070);
        countdownText.setVisibility(View.VISIBLE);
        countdownProgress.setVisibility(View.VISIBLE);
        countdownText.setText(String.valueOf(countdownSeconds));
        countdownProgress.setProgress(countdownSeconds);
        countdownHandler.sendEmptyMessageDelayed(defaultFlag, 1000);
    }

    /**
     * Each tick takes one second off and posts the next tick one second later. Starting from 30,
     * the ticks show 29 down to 1. The thirtieth tick reaches 0, enables resend and hides the
     * countdown. A tick without a valid context posts no follow-up, so the chain stops.
     */
    public Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (hasValidContext()) {
                countdownSeconds--;
                if (countdownSeconds > 0) {
                    countdownText.setText(String.valueOf(countdownSeconds));
                    countdownProgress.setProgress(countdownSeconds);
                    countdownHandler.sendEmptyMessageDelayed(defaultFlag, 1000);
                } else {
                    resendButton.setEnabled(true);
                    resendButton.setTextColor(0xff4759ff);
                    countdownText.setVisibility(View.GONE);
                    countdownProgress.setVisibility(View.GONE);
                }
            }
        }

    };


    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // Clears loading and restores the submit and resend states before showing the server's
        // error message.
        if (hasValidContext()) {
            setLoading(false);
            updateSubmitEnabled();
            restoreResendIfIdle();
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> list) {
        // A null or empty result list is ignored entirely.
        if (hasValidContext() && list != null && list.size() != 0) {
            setLoading(false);
            updateSubmitEnabled();
            restoreResendIfIdle();
            if (GallevexServices.Services.PUT_CHARGE_PHONE_BILL == service) {
                BillPhoneNumberAccountResponse chargeResp = (BillPhoneNumberAccountResponse) list.get(0);
                // OK stores the returned user if one is present, records the operator name as an
                // analytics user property ("unknown" when empty), then shows the subclass's
                // success dialog.
                if ("OK".equals(chargeResp.state)) {
                    GallevexUser gallevexUser = chargeResp.info;
                    if (gallevexUser != null) {
                        GallevexData.setGallevexUser(gallevexUser);
                    }
                    if (!TextUtils.isEmpty(dcbOperatorName)) {
                        getHelper().getAnalytics().setUserProperty("pg_dcb_operator", dcbOperatorName, getActivity());
                    } else {
                        getHelper().getAnalytics().setUserProperty("pg_dcb_operator", "unknown", getActivity());
                    }
                    showSuccessDialog();
                } else if ("CONFIRM_AUTHORIZATION".equals(chargeResp.state)) {
                    // The new transaction replaces the old one and is sent by the next charge tap.
                    transaction = chargeResp.transaction;
                    startCountdown();
                } else if (!TextUtils.isEmpty(chargeResp.error_description) && chargeResp.error_description.length() > 0) {
                    MessageDialogs.showErrorDialog(chargeResp.error_description, getActivity());
                }
            }
        }
    }

    /**
     * Renders the agreement as HTML. LinkMovementMethod lets links inside it be tapped.
     */
    public final void showAgreement(String text) {
        Spanned spanned = Html.fromHtml(text);
        agreementView.setText(spanned);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared by both click listeners to show loading and block repeated submits.
     */
    public final void beginCharging() {
        setLoading(true);
        submitButton.setEnabled(false);
    }
}
