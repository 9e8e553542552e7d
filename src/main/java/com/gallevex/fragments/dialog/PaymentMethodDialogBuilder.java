/*
 * Builds and shows a one-off alert dialog in which the user picks how to pay, then routes to the
 * matching payment screen. The user's available payment methods first narrow the caller's option
 * flags, and those flags then decide which option rows are visible. Four radios share one listener
 * that keeps exactly one checked and unlocks confirm, and tapping a row checks its radio. Confirm
 * dismisses the dialog and opens the screen for the checked radio, while cancel only dismisses.
 */
package com.gallevex.fragments.dialog;

import app.billing.ConfirmPhoneBillFragment;

import app.fragment.FragmentChanger;

import app.session.GallevexData;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.fragments.payment.PaymentNavigator;
import com.gallevex.fragments.payment.PostPaidCreditCardFragment;
import com.gallevex.fragments.payment.SelectPrepaidPaymentFormFragment;
import com.gallevex.model.user.AvailablePaymentMethods;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;

import java.io.Serializable;

public class PaymentMethodDialogBuilder {

    /**
     * Flags for which payment rows the dialog shows. All default to true, and show() may clear
     * some of them on the instance it is given.
     */
    public static class PaymentOptionsAvailable implements Serializable
    {
        public boolean bankTransferAvailable = true;
        public boolean prepaidAvailable = true;
        public boolean postpaidAvailable = true;
    }


    /**
     * Inflates and shows the dialog at once, so it needs a live activity on the UI thread. The
     * passed flags are changed in place, so reusing one instance keeps any flags cleared here.
     */
    public static void show(final PaymentOptionsAvailable paymentOptionsAvailable, final FragmentChanger fragmentChanger, final MainActivityV2 activity) {

        new AnalyticsTracker(activity).logScreenView("FirstPayPopup", "PaymentMethodDialogBuilder");

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View mirror = LayoutInflater.from(activity).inflate(R.layout.dialog_change_data, null);
        builder.setView(mirror);
        // Created before the listeners are wired so that the confirm and cancel handlers can
        // capture it and dismiss it.
        final AlertDialog dialog = builder.create();

        final View confirmBtn = mirror.findViewById(R.id.btn_dialog_confirm);
        // Stays disabled until some radio becomes checked, so confirm cannot be pressed with
        // nothing selected.
        confirmBtn.setEnabled(false);


        // OnlyCreditCard users lose the prepaid and bank transfer rows. CreditCard_And_Postpaid
        // users lose prepaid and get the normal row with a label. Any other value leaves the
        // caller's flags as they were.
        final AvailablePaymentMethods paymentMethods = GallevexData.getGallevexUser().getAvailablePaymentMethods();
        if (paymentMethods == AvailablePaymentMethods.OnlyCreditCard) {
            paymentOptionsAvailable.prepaidAvailable = false;
            paymentOptionsAvailable.bankTransferAvailable = false;

        } else if (paymentMethods == AvailablePaymentMethods.CreditCard_And_Postpaid) {
            paymentOptionsAvailable.prepaidAvailable = false;
            // pokaz opcje payment.
            mirror.findViewById(R.id.layout_payment_normal).setVisibility(View.VISIBLE);

            // The label is the option text followed by the minimum prepaid amount in parentheses,
            // formatted with the currency symbol by the user object.
            String label = activity.getString(R.string.payment_option_credit_card_postpaid) + " (" + GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(GallevexData.getGallevexUser().sysInformation.minPrepaidAmount) + ")";
            ((TextView)mirror.findViewById(R.id.txt_payment_method_normal_label)).setText(label);

        }


        final RadioButton creditCardRadio = (RadioButton)mirror.findViewById(R.id.radio_payment_method_credit_card);
        final RadioButton postpaidRadio = (RadioButton)mirror.findViewById(R.id.radio_payment_method_credit_card_postpaid);

        // The flags toggle only the postpaid, prepaid and bank transfer rows; the credit card row
        // keeps whatever visibility the layout gives it.
        mirror.findViewById(R.id.layout_payment_postpaid).setVisibility(paymentOptionsAvailable.postpaidAvailable ? View.VISIBLE : View.GONE);

        final RadioButton prepaidRadio = (RadioButton)mirror.findViewById(R.id.radio_payment_method_prepaid);
        mirror.findViewById(R.id.layout_payment_prepaid).setVisibility(paymentOptionsAvailable.prepaidAvailable ? View.VISIBLE : View.GONE);

        final RadioButton bankTransferRadio = (RadioButton)mirror.findViewById(R.id.radio_payment_method_bank_transfer);
        mirror.findViewById(R.id.layout_payment_bank_transfer).setVisibility(paymentOptionsAvailable.bankTransferAvailable ? View.VISIBLE : View.GONE);


        // Keeps the four radios mutually exclusive by hand. When one becomes checked, every other
        // radio is set unchecked, and each of those calls re-enters this listener with b false,
        // which the guard ignores. Checking any radio enables confirm, and nothing here disables
        // it again.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    if(R.id.radio_payment_method_credit_card_postpaid != compoundButton.getId()) postpaidRadio.setChecked(false);
                    if(R.id.radio_payment_method_credit_card != compoundButton.getId()) creditCardRadio.setChecked(false);
                    if(R.id.radio_payment_method_prepaid != compoundButton.getId()) prepaidRadio.setChecked(false);
                    if(R.id.radio_payment_method_bank_transfer != compoundButton.getId()) bankTransferRadio.setChecked(false);

                    confirmBtn.setEnabled(true);
                }
            }
        };

        creditCardRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        postpaidRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        prepaidRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        bankTransferRadio.setOnCheckedChangeListener(onCheckedChangeListener);

        ((LinearLayout)mirror.findViewById(R.id.layout_payment_prepaid)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the radio goes through the shared listener, which clears the others and
                // enables confirm.
                prepaidRadio.setChecked(true);
            }
        } );

        ((LinearLayout)mirror.findViewById(R.id.layout_payment_postpaid)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postpaidRadio.setChecked(true);
            }
        } );

        ((LinearLayout)mirror.findViewById(R.id.btn_payment_layout_credit_card)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCardRadio.setChecked(true);
            }
        } );

        ((LinearLayout)mirror.findViewById(R.id.layout_payment_bank_transfer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankTransferRadio.setChecked(true);
            }
        } );



        // ON SAVE...
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before navigating. The first checked radio, tested in
                // the order postpaid, prepaid, credit card, bank transfer, picks the target; if
                // none is checked, nothing opens.
                dialog.dismiss();
                if(postpaidRadio.isChecked())
                {
                    fragmentChanger.showFragment( new PostPaidCreditCardFragment(), true);
                }
                else if(prepaidRadio.isChecked())
                {
                    fragmentChanger.showFragment( new SelectPrepaidPaymentFormFragment(), true);
                }
                else if(creditCardRadio.isChecked())
                {
                    // Credit card skips the prepaid form and opens the card view directly for the
                    // minimum prepaid amount.
                    PaymentNavigator.showPrePaidCreditCardView(GallevexData.getGallevexUser().sysInformation.minPrepaidAmount, false, true, activity);
                }
                else if(bankTransferRadio.isChecked())
                {
                    // The bank transfer row leads to ConfirmPhoneBillFragment.
                    fragmentChanger.showFragment(new ConfirmPhoneBillFragment(), true);
                }
            }
        });

        mirror.findViewById(R.id.btn_dialog_change_data_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.show();
    }

}
