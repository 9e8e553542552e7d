package com.gallevex.fragments.payment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import app.session.GallevexData;

/**
 * Card form for a prepaid top-up (or a debt payment) of "amountToCharge". The charge is made on
 * the server's card payment page (sysInformation.paymentWithCCURL) shown by
 * PrePaidCreditCardWebViewFragment, which comes back here when the payment fails.
 */
public class PrePaidCreditCardFragment extends BaseCreditCardFragment {
    public boolean isDebtPayment;
    public boolean isAutomaticTopUp;

    @Override
    public String getFragmentLogName() {
        return "PrePaidCreditCardFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pay button shows the amount.
        showAmount = true;
        if (getArguments() != null) {
            isDebtPayment = getArguments().getBoolean("isDebtPayment");
            isAutomaticTopUp = getArguments().getBoolean("isAutomaticTopUp");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView(isDebtPayment ? "PayDebtCreditCard" : "PrepaidCreditCard", getFragmentLogName());
        // Coming back from a failed page: the form can be sent again.
        setLoading(false);
        if (payButton != null) payButton.setEnabled(true);
    }

    @Override
    public void startPaymentHandling() {
        GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "PrePaid", null);
        final Fragment page = new PrePaidCreditCardWebViewFragment();
        final Bundle args = new Bundle(3);
        args.putBoolean("isDebtPayment", isDebtPayment);
        page.setArguments(args);
        PostPaidCreditCardFragment.openPaymentPage(this, page, GallevexData.getGallevexUser().sysInformation.paymentWithCCURL,
                PostPaidCreditCardFragment.cardForm(creditCardView)
                        .appendQueryParameter("amount", amountToCharge % 1 == 0 ? Integer.toString((int) amountToCharge) : Double.toString(amountToCharge))
                        .appendQueryParameter("isDebtPayment", Boolean.toString(isDebtPayment))
                        .appendQueryParameter("automaticTopUp", Boolean.toString(isAutomaticTopUp)));
    }
}
