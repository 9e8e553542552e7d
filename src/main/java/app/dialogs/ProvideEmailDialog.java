/*
 * Asks the user for an email address, saves it to the account and then opens the fast payment
 * view. The arguments carry the amount, debt and BLIK flags, which are only passed on once the
 * save succeeds. Typing is checked against an email pattern that enables or disables submit.
 * Submitting locks the inputs, calls updateUserInfo after a short delay, and either unlocks them
 * on error or stores the returned user and moves on to payment.
 */
package app.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.session.GallevexData;

import com.gallevex.fragments.payment.PaymentNavigator;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;
import java.util.regex.Pattern;

public class ProvideEmailDialog extends BaseDialogFragment implements GallevexServices.ParsedServiceListener {
	public ProgressBar progress;
	public EditText emailInput;
	public View closeButton;
	public View submitButton;

    public boolean isDebtPayment;
    public double amount;
    public boolean goToBlik;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme.
		setStyle(STYLE_NO_TITLE, 0);

        if (getArguments() != null) {
            goToBlik = getArguments().getBoolean("EXTRA_GoToBlik", false);
            isDebtPayment = getArguments().getBoolean("EXTRA_IsDebtPayment", false);
            amount = getArguments().getDouble("EXTRA_Amount", 0d);
        }
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dialog_email_provide, container, false);
		initViews(v);
		return v;
	}

	public void initViews(View v) {
		progress     = (ProgressBar) v.findViewById(R.id.pb_progress);
		closeButton  = v.findViewById(R.id.become_united_provide_email_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});

		emailInput   = (EditText) v.findViewById(R.id.et_email);
		submitButton = v.findViewById(R.id.btn_submit);

		emailInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s == null || TextUtils.isEmpty(s.toString()) || !Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(s.toString()).matches()) {
					submitButton.setEnabled(false);
					emailInput.setError(getString(R.string.incorrect_email_format));
				} else {
					submitButton.setEnabled(true);
				}
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				// The request starts 250 ms after showLoading, and it sends the stored first and
				// last name unchanged with the new email.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						GallevexServices.updateUserInfo(GallevexData.getGallevexUser().first_name, GallevexData.getGallevexUser().last_name, emailInput.getText().toString(), ProvideEmailDialog.this);
					}
				}, 250);
			}
		});
	}

	/**
	 * Unlocks every input after a failed request; submit is re-enabled without checking the email
	 * again.
	 */
	private void hideLoading() {
		progress.setVisibility(View.GONE);
		emailInput.setEnabled(true);
		submitButton.setEnabled(true);
		closeButton.setEnabled(true);
	}

	private void showLoading() {
		progress.setVisibility(View.VISIBLE);
		submitButton.setEnabled(false);
		closeButton.setEnabled(false);
		emailInput.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		getHelper().getAnalytics().logScreenView("ProvideAccountEmailPopup", "ProvideAccountEmailDialogFragment");
	}

	@Override
	public void onServiceError(GallevexServices.Services service, GallevexServiceError gallevexServiceError) {
		// A callback can arrive after the dialog has lost its context, so no views or resources
		// are touched then.
		if (!hasValidContext()) {
			return;
		}

		hideLoading();
	}

	@Override
	public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
		if (!hasValidContext()) {
			return;
		}

		hideLoading();
		dismissAllowingStateLoss();

		// The first result is taken to be the updated user and replaces the stored one before
		// payment starts.
		GallevexUser pu = (GallevexUser) result.get(0);
		GallevexData.setGallevexUser(pu);

		// The values read in onCreate are passed on here; without arguments they are 0, false and
		// false.
		PaymentNavigator.showFastPaymentView(amount, goToBlik, isDebtPayment, getMainActivity());
	}
}
