package com.gallevex.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallevex.R;
import com.gallevex.fragments.dialog.PaymentMethodDialogBuilder;

import app.account.BackPressHandler;
import app.ui.fragments.BaseFragment;

/**
 * Asks the user to set up a payment method before parking or paying for a service. The button
 * opens the payment method picker, limited by "EXTRA_AvailablePaymentOptions" when given. With
 * "EXTRA_AllowToBeDismissed" the screen can be closed (remembered by the activity, so a forced
 * form is not stacked again); otherwise back offers to quit the app.
 */
public class ConfigurePaymentFormFragment extends BaseFragment implements BackPressHandler {
    public boolean allowToBeDismissed;
    public PaymentMethodDialogBuilder.PaymentOptionsAvailable availablePaymentOptions;

    @Override
    public String getFragmentLogName() {
        return "ConfigurePaymentFormFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            allowToBeDismissed = args.getBoolean("EXTRA_AllowToBeDismissed", false);
            availablePaymentOptions = (PaymentMethodDialogBuilder.PaymentOptionsAvailable) args.getSerializable("EXTRA_AvailablePaymentOptions");
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_configure_payment_form, container, false);
        view.findViewById(R.id.btn_configure_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker narrows the flags in place, so each opening gets a fresh copy.
                final PaymentMethodDialogBuilder.PaymentOptionsAvailable options = new PaymentMethodDialogBuilder.PaymentOptionsAvailable();
                if (availablePaymentOptions != null) {
                    options.bankTransferAvailable = availablePaymentOptions.bankTransferAvailable;
                    options.prepaidAvailable = availablePaymentOptions.prepaidAvailable;
                    options.postpaidAvailable = availablePaymentOptions.postpaidAvailable;
                }
                PaymentMethodDialogBuilder.show(options, getFragmentChanger(), getMainActivity());
            }
        });
        final View closeButton = view.findViewById(R.id.btn_close);
        closeButton.setVisibility(allowToBeDismissed ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("ConfigurePayment", getFragmentLogName());
        setDrawerLock(!allowToBeDismissed);
    }

    public final void dismiss() {
        getMainActivity().setWasForcePaymentViewDismissed();
        getFragmentChanger().popFragment();
    }

    @Override
    public boolean onBackPressed() {
        if (allowToBeDismissed) {
            dismiss();
        } else {
            getMainActivity().showAlertToQuitApp();
        }
        return true;
    }
}
