/*
 * Shows a bottom sheet where the user picks one of three payment methods and types an amount to
 * pay toward their account debt. The selection listener computes the minimum amount into
 * debtAmount, which the hint, the text watcher and the pay button then read. The pay button is
 * enabled only while the typed amount parses and is at least that minimum. A click either warns
 * with a toast or hands the amount to PaymentNavigator for the chosen method and closes the sheet.
 */
package app.payment;

import app.dialogs.BaseBottomSheetFragment;
import app.session.GallevexData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gallevex.R;
import com.gallevex.fragments.payment.PaymentNavigator;
import com.gallevex.view.LabeledSpinner;

import java.util.ArrayList;
import java.util.List;

public class PayDebtDialogFragment extends BaseBottomSheetFragment {

    public LabeledSpinner<String> paymentMethodSpinner;
    /**
     * Minimum payable amount for the current method; written only by the selection listener and
     * read by the hint, the click handler, the text watcher and the initial input text.
     */
    public double debtAmount;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pay_debt_popup, container, false);


        paymentMethodSpinner = view.findViewById(R.id.paymentMethodSpinner);

        List<String> spinnerItems = new ArrayList<>();
        String creditCard = getString(R.string.paymentview_paywithprepaidcreditcard);
        String bankDeposit = getString(R.string.paymentview_paywithbankdeposit);
        String virtualCard = getString(R.string.paymentview_paywithvirtualcreditcard);
        // Positions 0, 1 and 2 are the indexes the selection and click handlers branch on, so
        // reordering these adds changes which method each branch serves.
        spinnerItems.add(creditCard); //0. SI elige PREPAGO
        spinnerItems.add(bankDeposit); //1. SI elige BANCO
        spinnerItems.add(virtualCard);//2. SI elige VIRTUAL

        paymentMethodSpinner.setItems(spinnerItems);

        final TextInputEditText amountInput = view.findViewById(R.id.amountInput);
        final TextInputLayout hintLayout = view.findViewById(R.id.inputLayoutDebt);
        paymentMethodSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int newSelectedIndex, @Nullable String newSelectedItem, boolean selectedByUser) {
                {
                    // A prepaid card needs at least 1 even for a smaller debt: a debt of 0.4 gives
                    // a minimum of 1, while bank or virtual gives 0.4.
                    if (newSelectedIndex == 0) // is prepaid credit card
                    {
                        //Prepagas: si la deuda es menor a 1, el monto mínimo a cargar es 1.
                        if (GallevexData.getGallevexUser().getAccountDebt() < 1) {
                            debtAmount = 1;
                        } else {
                            debtAmount = GallevexData.getGallevexUser().getAccountDebt();
                        }
                    } else // bank deposit or virtual credit card
                    {
                        debtAmount = GallevexData.getGallevexUser().getAccountDebt();
                    }
                }
                String debtAmountFormatted = GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(debtAmount);
                hintLayout.setHint(getString(R.string.paymentfragment_amounthint).replace("{0}", debtAmountFormatted));
                if (!TextUtils.isEmpty(amountInput.getText())) {
                    // The button is looked up by id here because the payButton local is declared
                    // further down and is not in scope for this listener; empty input is left
                    // alone, so a change of minimum does not touch the button then.
                    updatePayButton(view.findViewById(R.id.payButton), amountInput, debtAmount);
                }

            }
        });

        // Selects bank deposit, position 1, as the initial method; the listener is already
        // attached above.
        paymentMethodSpinner.setSelectedPosition(1);

        final MaterialButton payButton = view.findViewById(R.id.payButton);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                double importToPay;
                importToPay = Double.parseDouble(amountInput.getText().toString());

                // If the amount is below the debt, show the minimum amount as a toast.
                if (importToPay < debtAmount) {
                    String amountFormatted = GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(debtAmount);
                    String text = getString(R.string.paymentfragment_amounthint).replace("{0}", amountFormatted);
                    Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
                    toast.show();
                } else {

                    // Bank and virtual both go to the fast payment view and differ only in the
                    // first flag passed; the prepaid card opens its own view.
                    if (paymentMethodSpinner.getSelectedPosition() == 0) // is prepaid credit card
                    {
                        PaymentNavigator.showPrePaidCreditCardView(importToPay, true, false, getMainActivity());
                    } else if (paymentMethodSpinner.getSelectedPosition() == 1) // bank deposit
                    {

                        PaymentNavigator.showFastPaymentView(importToPay, false, true, getMainActivity());

                    } else {

                        PaymentNavigator.showFastPaymentView(importToPay, true, true, getMainActivity());
                    }

                    // Only reached after navigating, so an amount under the minimum keeps the
                    // sheet open with the toast.
                    dismiss();
                }
            }
        });

        MaterialButton cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Prefills the minimum before the watcher below is attached, so setting this text does not
        // run the watcher.
        amountInput.setText(Double.toString(debtAmount));


        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(amountInput.getText())) {
                    updatePayButton(payButton, amountInput, debtAmount);
                } else {
                    // An emptied field always disables paying.
                    payButton.setEnabled(false);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on each resume, not only on first display.
        getHelper().getAnalytics().logScreenView("PayDebtPopup", "PayForOverduedInvoicesDialogFragment");
    }

    /**
     * Enables the button only when the text parses to a value at or above minimum: with minimum 1,
     * "1.5" enables it, "0.9" disables it, and "." throws NumberFormatException and disables it.
     */
    private static void updatePayButton(View payButton, TextInputEditText amountInput, double minimum) {
        try {
            payButton.setEnabled(Double.parseDouble(amountInput.getText().toString()) >= minimum);
        } catch (NumberFormatException e) {
            payButton.setEnabled(false);
        }
    }


}
