/*
 * Collects an email address and two required consent checkboxes, then sends them as settings
 * through GallevexServices and closes the screen once the call succeeds. updateSubmitButtonState
 * is the single gate for the submit button: the checkbox listeners, the text watcher and the error
 * callback all call it. While the user types, a Handler delays validateEmailTask so the inline
 * error only appears after a one-second pause. Clicking submit disables the button and shows
 * loading; the ParsedServiceListener callbacks then either pop the fragment or restore the form
 * and show an error dialog.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.gallevex.view.ConfirmationBoxView;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own service listener, so setSetting reports back to onServiceSuccess or
 * onServiceError on this instance.
 */
public class NewsletterFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public MaterialButton submitButton;
    public EditText emailField;
    public ConfirmationBoxView termsCheckbox;
    public ConfirmationBoxView marketingCheckbox;

    @Override
    public String getFragmentLogName() {
        return "GetFree3HoursFragment";
    }

    /**
     * The button is enabled only when all three conditions hold: the email matches the pattern and
     * both checkboxes are checked.
     */
    public final void updateSubmitButtonState() {
        boolean isEmailValid = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(emailField.getText()).matches();
        boolean isTermsValid = termsCheckbox.isChecked();
        boolean isMarketingValid = marketingCheckbox.isChecked();
        submitButton.setEnabled(isEmailValid && isTermsValid && isMarketingValid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden here and again in onResume, so it stays hidden when the user
        // returns to this screen.
        if (getMainActivity().getSupportActionBar() != null) {
            getMainActivity().getSupportActionBar().hide();
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsletter, container, false);
        termsCheckbox = view.findViewById(R.id.terms_checkbox);
        // Both checkbox labels are prefixed with "*" to mark them as required, matching the rule
        // in updateSubmitButtonState.
        termsCheckbox.label.setText("* " + getText(R.string.terms_text));
        termsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButtonState();
            }
        });
        marketingCheckbox = view.findViewById(R.id.marketing_checkbox);
        marketingCheckbox.label.setText("* " + getText(R.string.marketing_text));
        marketingCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButtonState();
            }
        });
        view.findViewById(R.id.already_have_an_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().popFragment();
            }
        });

        // The Handler is created on the thread that builds the view and uses its looper, so
        // validateEmailTask later runs on that same thread and can touch the EditText.
        final Handler handler = new Handler();
        emailField = view.findViewById(R.id.email_field);
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Cancelling the pending check on every keystroke, together with the delayed post
                // below, debounces validation: only the last edit of a typing burst gets checked.
                handler.removeCallbacks(validateEmailTask);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validate the address only after the user pauses typing
                if (!TextUtils.isEmpty(editable.toString())) {
                    // An empty field posts no check, so clearing the address never shows the
                    // invalid-email error.
                    handler.postDelayed(validateEmailTask, 1000);
                }
                // The button state is refreshed at once, unlike the delayed error, so it always
                // reflects the current text.
                updateSubmitButtonState();
            }
        });
        submitButton = view.findViewById(R.id.newsletter_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Both marketing flags are sent as "1" unconditionally; this relies on the button
                // being enabled only while the marketing checkbox is checked.
                map.put("email_marketing_confirmed", "1");
                map.put("sms_marketing_confirmed", "1");
                map.put("email",emailField.getText().toString());
                setLoading(true);
                // Disabling the button stops repeated submissions while the request is pending;
                // onServiceError re-enables it through updateSubmitButtonState.
                submitButton.setEnabled(false);
                GallevexServices.setSetting(map, NewsletterFragment.this, getContext());
            }
        });
        return view;
    }

    // Shows an error on the email field when the address is not valid
    public Runnable validateEmailTask = new Runnable() {
        @Override
        public void run() {
            // This pattern must stay identical to the one in updateSubmitButtonState, or the
            // inline error and the button state would disagree about the same address.
            Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
            Matcher matcher = pattern.matcher(emailField.getText());
            boolean matchFound = matcher.matches();
            // A valid address leaves any earlier error untouched, because this task never clears
            // it.
            if (!matchFound) {
                emailField.setError(getString(R.string.invalid_email));
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("Newsletter", "LoginNewsletterFragment");
        if (getMainActivity().getSupportActionBar() != null) {
            getMainActivity().getSupportActionBar().hide();
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services source, List<? extends Parseable> result) {
        // The result list is ignored; success only closes the screen, and only while
        // hasValidContext reports true.
        if (hasValidContext()) {
            getFragmentChanger().popFragment();
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services source, GallevexServiceError error) {
        if (hasValidContext()) {
            // The screen stays open on a failure, so the user can send the address again.
            setLoading(false);
            // The button is recomputed from the current form instead of simply enabled, so an
            // address or checkbox changed during the request is still respected.
            updateSubmitButtonState();
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());
        }
    }
}
