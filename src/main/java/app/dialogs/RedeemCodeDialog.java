/*
 * Lets the user enter a promotion code and redeem it with the backend, showing the result in the
 * dialog. An optional code in the arguments pre-fills the field and switches the title to the gift
 * text. Redeem locks the inputs and calls updatePromotionCode after a short delay. The raw reply
 * is parsed into a ValidationResult: status 1 shows a toast and closes the dialog, and any other
 * status or an empty reply shows a message in place.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.ValidationResult;
import com.belnenor.pangousa.utils.GallevexServices;

public class RedeemCodeDialog extends BaseDialogFragment implements GallevexServices.RawServiceListener {
	public ProgressBar progress;
	public EditText codeInput;
	public View cancelButton;
	public View redeemButton;
	public TextView messageView;

	public TextView titleView;
	/**
	 * Starts empty, so the dialog opens with the standard title and a disabled redeem button
	 * unless a code is passed in.
	 */
	public String initialCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NO_TITLE, 0);

		if (getArguments() != null) {
			initialCode = getArguments().getString("pgo_extra_code", "");
		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dialog_redeem_code, container, false);
		initViews(v);
		return v;
	}

	public void initViews(View v) {
		progress = (ProgressBar) v.findViewById(R.id.pb_progress);
		cancelButton = v.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		codeInput = (EditText) v.findViewById(R.id.et_code);
		redeemButton = v.findViewById(R.id.btn_redeem);
		titleView = (TextView) v.findViewById(R.id.tv_title);

		if (!TextUtils.isEmpty(initialCode)) {
			codeInput.setText(initialCode);
			redeemButton.setEnabled(true);
			// The gift title's "{0}" placeholder is replaced with the default promo code string,
			// not the passed-in code.
			titleView.setText(getString(R.string.gift_title_text).replace("{0}", getString(R.string.gift_default_promo_code)));
		} else {
			titleView.setText(R.string.promo_dialog_title);
			redeemButton.setEnabled(false);
		}

		messageView = (TextView) v.findViewById(R.id.tv_message);

		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Redeem is enabled whenever the field holds any text, with no format check.
				redeemButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString()));
			}
		});

		redeemButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Sent 250 ms after showLoading with the field's text and a fixed second
						// argument of 1.
						GallevexServices.updatePromotionCode(codeInput.getText().toString(), 1, RedeemCodeDialog.this);
					}
				}, 250);
			}
		});
	}

	public final void dismissDialog() {
		dismissAllowingStateLoss();
	}

	/**
	 * Brings back the message view that showLoading hid, so the text set by the callback that
	 * follows becomes visible.
	 */
	public final void hideLoading() {
		progress.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		codeInput.setEnabled(true);
		redeemButton.setEnabled(true);
		cancelButton.setEnabled(true);
	}

	/**
	 * Hides the message so a result from an earlier attempt is not shown while a new request is in
	 * flight.
	 */
	public final void showLoading() {
		progress.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		redeemButton.setEnabled(false);
		cancelButton.setEnabled(false);
		codeInput.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		getHelper().getAnalytics().logScreenView("RedeemCodePopup", "RedeemCodeDialogFragment");
	}

	@Override
	public void onServiceError(GallevexServices.Services service, GallevexServiceError gallevexServiceError) {
		// A late callback after the dialog lost its context is dropped before any view is touched.
		if (!hasValidContext()) {
			return;
		}

		hideLoading();
		messageView.setText(getString(R.string.redeem_network_error));
	}

	@Override
	public void onServiceSuccess(GallevexServices.Services service, String result) {
		if (!hasValidContext()) {
			return;
		}

		hideLoading();

		if (!TextUtils.isEmpty(result)) {
			ValidationResult validationResult = ValidationResult.parse(result);

			int status = validationResult.status;
			// Both status 1 and 0 count as a redeem event for analytics, even though only status 1
			// closes the dialog.
			if (status == 1 || status == 0) {
				getHelper().getAnalytics().logEvent("redeem_from_menu", getActivity());
				com.belnenor.pangousa.app.analytics.MixpanelHelper.track("redeem_from_menu");
			}

			if (validationResult.status == 1) {
				Toast.makeText(getActivity(), validationResult.textToShow, Toast.LENGTH_LONG).show();
				dismissDialog();
			} else {
				messageView.setText(validationResult.textToShow);
			}
		} else {
			messageView.setText(getString(R.string.redeem_network_error));
		}

	}
}
