/*
 * Lets a postpaid user choose between PostPaidCreditCardFragment and ConfirmPhoneBillFragment.
 * getChildView inflates the layout, preselects a radio button from the user's
 * isPhoneBillDefaultPostPaymentForm flag and attaches the shared click listener. The listener
 * reads the checked id to push one of the two screens. A back press pops this fragment and reports
 * it handled. The view and resume hooks lock the drawer, set the title, log the screen view and
 * remove the toolbar elevation.
 */
package com.gallevex.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallevex.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import app.account.BackPressHandler;
import app.billing.ConfirmPhoneBillFragment;
import app.session.GallevexData;
import app.ui.fragments.BaseFragment;

public class SelectPostpaidPaymentFormFragment extends BaseFragment implements BackPressHandler
{
	public RadioGroup paymentTypeGroup;
	public Button submitButton;

	@Override
	public String getFragmentLogName()
	{
		return "SelectPostpaidPaymentFormFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Tracing runs only on first creation, so recreation does not count the page view twice.
		if ( savedInstanceState == null )
			GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.VIEW_PAYMENT_INFO_PAGE);
	}

	@Override
	public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_select_postpostpaid_payment_form, container, false);
		paymentTypeGroup = (RadioGroup)view.findViewById(R.id.pi_radio);

		// The user's stored default decides which option starts checked.
		if ( GallevexData.getGallevexUser().isPhoneBillDefaultPostPaymentForm() )
			paymentTypeGroup.check(R.id.pi_radio_ppn);
		else
			paymentTypeGroup.check(R.id.pi_radio_new);

		submitButton = (Button)view.findViewById(R.id.button_submit);
		submitButton.setOnClickListener(clickListener);
		return view;
	}

	/**
	 * Initialized with the field, so it exists before getChildView attaches it to the button.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Any id other than pi_radio_new, including -1 when nothing is checked, opens the
			// second form.
			if ( paymentTypeGroup.getCheckedRadioButtonId() == R.id.pi_radio_new )
				openNewPaymentForm();
			else
				openOtherPaymentForm();
		}
	};

	public final void openNewPaymentForm()
	{
		Fragment fragment = new PostPaidCreditCardFragment();
		addFragment(fragment);

		// The analytics event is recorded only on the new-card path.
		GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Payment_Info", null);
	}

	public final void openOtherPaymentForm()
	{
		Fragment fragment = new ConfirmPhoneBillFragment();
		addFragment(fragment);
	}

	@Override
	public boolean onBackPressed()
	{
		// Pops this fragment itself and returns true to mark the back press as handled.
		getFragmentChanger().popFragment();
		return true;
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		getHelper().getAnalytics().logScreenView("PostpaidSelect", getFragmentLogName());

		// Runs on every resume, so the elevation is removed again each time the screen returns.
		getMainActivity().removeToolbarElevation();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setDrawerLock(true);
		this.setTitle(R.string.pgo_pci);
	}
}
