/*
 * Read-only dialog for one car wash charge passed as a serializable argument. onCreate takes the
 * charge out of the arguments, and onCreateView fills the rows from its fields. The convenience
 * fee row appears only when the fee is above zero. The amount gets a leading icon picked by
 * matching payment_method against the PaymentMethod names. Closing dismisses, and every resume
 * logs a screen view.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.session.GallevexData;

import com.gallevex.model.carwash.CarWashCharge;
import com.gallevex.utils.DateTimeFormatHelper;
import com.belnenor.pangousa.model.PaymentMethod;

public class CarWashDetailsDialog extends BaseDialogFragment {
    /**
     * Set in onCreate and read field by field in onCreateView, so the dialog must be created with
     * this argument.
     */
    public CarWashCharge charge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one the caller puts in the arguments.
        charge = (CarWashCharge)getArguments().getSerializable("CarWashDetailsDialogFragment.EXTRA_CarWashCharge");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = View.inflate(getActivity(), R.layout.dialog_carwash_details, null);

        final View convenienceFeeLayout = view.findViewById(R.id.cw_details_convenience_fee_row);
        final TextView convenienceFeeTextView = view.findViewById(R.id.cw_details_convenience_fee);
        final TextView parkingCompanyNameTextView = view.findViewById(R.id.cw_details_company_name);
        final TextView addressTextView = view.findViewById(R.id.cw_details_address);
        final TextView parkingDateTextView = view.findViewById(R.id.cw_details_date);
        final TextView amountTextView = view.findViewById(R.id.cw_details_amount);
        // Despite the variable name, this view shows charge.operator_name.
        final TextView parkingTimeTextView = view.findViewById(R.id.cw_details_operator);

        final View closeButton = view.findViewById(R.id.cw_details_close);

        // For example, a fee of 0 hides the row and 1.5 shows it. The fee text below is set in
        // both cases.
        convenienceFeeLayout.setVisibility(charge.convenience_fee > 0 ? View.VISIBLE : View.GONE);
        // Amounts are formatted with the session user's currency symbol.
        convenienceFeeTextView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(charge.convenience_fee));
        parkingCompanyNameTextView.setText(charge.name);
        addressTextView.setText(charge.address);
        parkingDateTextView.setText(DateTimeFormatHelper.getFormattedDateAndTime(charge.getPaymentDateMilliseconds(), getActivity()));
        amountTextView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(charge.amount));
        parkingTimeTextView.setText(charge.operator_name);

        // equalsIgnoreCase is called on the enum's name, so "prepaid" and "PREPAID" both match. A
        // null payment_method falls through to the no-icon branch.
        if (PaymentMethod.Prepaid.toString().equalsIgnoreCase(charge.payment_method)) {
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pgo_cw_pay_prepaid, 0, 0, 0);
        } else if (PaymentMethod.Postpaid.toString().equalsIgnoreCase(charge.payment_method)) {
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pgo_cw_pay_postpaid, 0, 0, 0);
        } else if (PaymentMethod.DirectPhoneBilling.toString().equalsIgnoreCase(charge.payment_method)) {
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pgo_cw_pay_postpaid_phone, 0, 0, 0);
        } else {
            // Zeros remove any leading icon.
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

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
        getHelper().getAnalytics().logScreenView("CarWashSessionDetailsPopup", "CarWashDetailsDialogFragment");
    }
}
