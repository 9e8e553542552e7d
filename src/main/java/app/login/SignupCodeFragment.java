/*
 * Drives the signup step where the user enters a four-digit SMS code and ticks the required terms
 * and privacy boxes. The four digit boxes share one watcher, which moves focus, spills a second
 * typed character into the next box and tracks codeComplete. An SMS receiver, registered for the
 * fragment's lifetime, can fill the boxes from an incoming message. The verify button is enabled
 * only when the code is complete and both required boxes are checked, and a click shows a spinner
 * that onServerError clears. A single Handler counts down 30 seconds before resend is enabled and
 * also debounces validation of the email field.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.gallevex.utils.HtmlTextHelper;
import com.gallevex.view.ConfirmationBoxView;
import com.gallevex.view.ExpandableConfirmationBoxView;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.utils.GallevexServices;
import app.session.GallevexData;
import app.sms.SmsReceiver;
import app.ui.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignupCodeFragment extends BaseLoginFragment {

    /**
     * codeBoxes holds the four digit boxes in id order code0 to code3, and the watcher and SMS
     * handler index them in that order.
     */
    private class CodeViews {
        private final ProgressBar countdownBar;
        private final TextView countdownText;
        private final TextView resendLabel;
        private final EditText[] codeBoxes = new EditText[4];
        private final MaterialButton verifyButton;
        private final ProgressBar loadingSpinner;
        private final ConfirmationBoxView termsBox;
        private final ConfirmationBoxView privacyBox;
        private final ExpandableConfirmationBoxView marketingMailBox;
        private final ExpandableConfirmationBoxView marketingPhoneBox;
        private final EditText emailInput;

        CodeViews(View rootView) {
            countdownBar = rootView.findViewById(R.id.progressBar_loginCode);
            countdownText = rootView.findViewById(R.id.textView_loginCode_timer);
            resendLabel = rootView.findViewById(R.id.textView_loginCode_resend);
            codeBoxes[0] = rootView.findViewById(R.id.editText_loginCode_code0);
            codeBoxes[1] = rootView.findViewById(R.id.editText_loginCode_code1);
            codeBoxes[2] = rootView.findViewById(R.id.editText_loginCode_code2);
            codeBoxes[3] = rootView.findViewById(R.id.editText_loginCode_code3);
            verifyButton = rootView.findViewById(R.id.buttonLoginCodeConfirm);
            loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
            termsBox = rootView.findViewById(R.id.signupTermsConfirm);
            privacyBox = rootView.findViewById(R.id.signupPrivacyConfirm);
            marketingMailBox = rootView.findViewById(R.id.signupMarketingMail);
            marketingPhoneBox = rootView.findViewById(R.id.signupMarketingPhone);
            emailInput = rootView.findViewById(R.id.signupEmailInput);
        }
    }

    // Moves focus between the digit boxes and tracks whether every box is filled
    private final TextWatcher digitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        private int start;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            codeComplete = true;
            for (int i = 0; i < views.codeBoxes.length; i++) {
                if (editable == views.codeBoxes[i].getEditableText()) {
                    // Example: box 0 holds "5" and "7" is typed, giving "57"; box 1 is set to "7",
                    // box 0 is set back to "5", and focus moves to box 1 with the cursor at its
                    // end. Each setText re-enters this same watcher for the box it changes.
                    if (i < views.codeBoxes.length - 1 && editable.length() > 1) {
                        views.codeBoxes[i + 1].setText(editable.charAt(1) + "");
                        views.codeBoxes[i].setText(editable.charAt(0) + "");
                        views.codeBoxes[i + 1].requestFocus();
                        views.codeBoxes[i + 1].setSelection(views.codeBoxes[i + 1].getText().length());
                    }
                    // Emptying any box except the first moves focus to the previous box, with the
                    // cursor at the end of its text.
                    if (i > 0 && editable.length() == 0) {
                        views.codeBoxes[i - 1].requestFocus();
                        views.codeBoxes[i - 1].setSelection(views.codeBoxes[i - 1].getText().length());
                    }
                }
                // Checked for every box on each call, so codeComplete stays true only when all
                // four boxes hold at least one character.
                if (views.codeBoxes[i].getText().length() == 0) {
                    codeComplete = false;
                }
            }

            // Hides the keyboard when the edited box is the last box and is non-empty,
            // as it does once the last digit is typed.
            if (views.codeBoxes[views.codeBoxes.length - 1].getText() != null && !TextUtils.isEmpty(editable) &&
                    editable == views.codeBoxes[views.codeBoxes.length - 1].getEditableText()) {
                getLoginActivity().hideKeyboard();
            }

            refreshSubmitState();
        }
    };

    private final SmsReceiver smsListener = new SmsReceiver() {
        @Override
        public void onSmsReceived(String smsContent) {
            if (!TextUtils.isEmpty(smsContent) && hasValidContext()) {
                try {
                    // Finds the first run of exactly four digits that does not touch other digits;
                    // "Code 4821, valid 10 min" yields "4821", while "48215" gives no match.
                    Pattern codePattern = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
                    Matcher codeMatcher = codePattern.matcher(smsContent);
                    if (codeMatcher.find()) {
                        String code = codeMatcher.group();
                        // Each setText triggers the digit watcher, which recomputes codeComplete
                        // and the verify button state.
                        views.codeBoxes[0].setText(String.valueOf(code.charAt(0)));
                        views.codeBoxes[1].setText(String.valueOf(code.charAt(1)));
                        views.codeBoxes[2].setText(String.valueOf(code.charAt(2)));
                        views.codeBoxes[3].setText(String.valueOf(code.charAt(3)));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    };

    private final int mode = 1;
    /**
     * Seconds left before resend is enabled; startCountdown resets it to 30.
     */
    private int countdownSeconds = 30;
    private boolean codeComplete = false;
    /**
     * Posted to countdownHandler as a Runnable, so it runs on the same thread as the countdown
     * ticks.
     */
    private Runnable emailValidator = new Runnable() {
        @Override
        public void run() {
            // matches() requires the whole input to fit, and the final label must be at least 2
            // letters.
            Pattern emailPattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
            Matcher emailMatcher = emailPattern.matcher(views.emailInput.getText());
            if (emailMatcher.matches()) {
                getLoginActivity().setEmailAddress(views.emailInput.getText().toString());
            } else {
                views.emailInput.setError(getString(R.string.activity_register_email_invalid));
            }
        }
    };

    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without a valid context the tick does nothing and sends no next message, which ends
            // the chain.
            if (hasValidContext()) {
                countdownSeconds--;
                // Starting from 30, ticks 1 to 29 update the text and bar and schedule the next
                // tick one second later; the 30th tick reaches 0, enables the resend label and
                // hides both countdown views.
                if (countdownSeconds > 0) {
                    views.countdownText.setText(String.valueOf(countdownSeconds));
                    views.countdownBar.setProgress(countdownSeconds);
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    views.resendLabel.setEnabled(true);
                    views.resendLabel.setTextColor(0xff4759ff);
                    views.countdownText.setVisibility(View.GONE);
                    views.countdownBar.setVisibility(View.GONE);
                }
            }
        }
    };

    private CodeViews views;

    @Override
    public void onServerError(GallevexServices.Services service) {
        // Restores the verify button so the user can submit again after a failed request.
        showVerifying(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_signup_code, container, false);

        views = new CodeViews(root);
        bindListeners(views);

        return root;
    }

    private void bindListeners(CodeViews views) {
        for (EditText editText : views.codeBoxes) {
            editText.addTextChangedListener(digitWatcher);
        }
        views.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the boxes in order; with all four filled, this is the four-digit code.
                String enteredCode = "";
                for (EditText editText : views.codeBoxes) {
                    enteredCode += editText.getText().toString();
                }
                // The spinner is shown before the request, so a repeated tap meets a button that
                // is not clickable.
                showVerifying(true);
                verifyCode(enteredCode);
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIGNUP,"Login_Btn", null);
            }
        });
        views.resendLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the 30-second countdown, which disables the resend label again until it
                // runs out.
                startCountdown();
                forceResendSmsCode();
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIGNUP,"Resend_Code", null);
            }
        });

        // Terms of Service booth
        String gallevexTermsOfServiceUrl = getString(R.string.FallbackTermsOfServiceURL);
        String gallevexPrivacyPolicyUrl = getString(R.string.FallbackPrivacyPolicyURL);
        //use the terms of service and privacy URLs of the user's system information if they exist
        if (GallevexData.getGallevexUser() != null) {
            if (!TextUtils.isEmpty(GallevexData.getGallevexUser().sysInformation.TermsOfServiceURL)) {
                gallevexTermsOfServiceUrl = GallevexData.getGallevexUser().sysInformation.TermsOfServiceURL;
            }
            if (!TextUtils.isEmpty(GallevexData.getGallevexUser().sysInformation.privacyURL)) {
                gallevexPrivacyPolicyUrl = GallevexData.getGallevexUser().sysInformation.privacyURL;
            }
        }
        // Inserts the URL into the {0} placeholder of the HTML string; LinkMovementMethod then
        // makes the link in the label respond to taps.
        HtmlTextHelper.setHtmlText(views.termsBox.label, getString(R.string.activity_fragment_terms_information).replace("{0}", gallevexTermsOfServiceUrl));
        views.termsBox.label.setMovementMethod(LinkMovementMethod.getInstance());
        // Checking or unchecking either required box re-evaluates the verify button.
        views.termsBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubmitState();
            }
        });

        // Privacy Policy booth
        HtmlTextHelper.setHtmlText(views.privacyBox.label, getString(R.string.activity_fragment_terms_information_privacy).replace("{0}", gallevexPrivacyPolicyUrl));
        views.privacyBox.label.setMovementMethod(LinkMovementMethod.getInstance());
        views.privacyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubmitState();
            }
        });

        // Marketing via mail
        views.marketingMailBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Marketing choices go straight to the activity and play no part in whether verify is
            // enabled.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getLoginActivity().setMarketingAllowed_Mail(isChecked);
            }
        });

        // Marketing via phone
        views.marketingPhoneBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getLoginActivity().setMarketingAllowed_Phone(isChecked);
            }
        });

        views.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Removing any pending check before each edit and posting a new one after it
                // debounces validation, so the check runs only once the text has stayed unchanged
                // for one second.
                countdownHandler.removeCallbacks(emailValidator);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    countdownHandler.postDelayed(emailValidator, 1000);
                } else {
                    // An emptied field clears the stored address instead of being validated.
                    getLoginActivity().setEmailAddress("");
                }
            }
        });
    }

    private void refreshSubmitState() {
        // Requires all three conditions; the marketing boxes and the email field play no part.
        views.verifyButton.setEnabled(codeComplete && views.termsBox.isChecked() && views.privacyBox.isChecked());
    }

    private void showVerifying(boolean isLoading) {
        if (!isLoading) {
            views.verifyButton.setText(R.string.verify);
            views.verifyButton.setClickable(true);
            views.loadingSpinner.setVisibility(View.GONE);
        } else {
            views.verifyButton.setText(null);
            // setClickable is used rather than setEnabled, so the enabled state chosen by
            // refreshSubmitState is kept and returns unchanged when loading ends.
            views.verifyButton.setClickable(false);
            views.loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because onCreateView has already set views, which startCountdown uses.
        startCountdown();
    }

    private void startCountdown() {
        // Drops any pending tick so a restart never runs two countdown chains; this also removes
        // an email check still pending on the same handler.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownSeconds = 30;
        views.resendLabel.setEnabled(false);
        views.resendLabel.setTextColor(0xff707070);
        views.countdownText.setVisibility(View.VISIBLE);
        views.countdownBar.setVisibility(View.VISIBLE);
        views.countdownText.setText(String.valueOf(countdownSeconds));
        views.countdownBar.setProgress(countdownSeconds);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy.
        smsListener.register(getActivity());
        // Logs the page-view event only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null)
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.VIEW_SIGNUP_CODE_PAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        smsListener.unregister(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SignupCode", "LoginCodeFragment");
    }
}
