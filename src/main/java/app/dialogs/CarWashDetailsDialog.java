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

/**
 * Read-only summary of one car wash charge, taken from the CarWashCharge in the arguments.
 */
public class CarWashDetailsDialog extends BaseDialogFragment {
    public CarWashCharge charge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding the charge under this key. onCreateView reads the charge
        // fields with no null check.
        charge = (CarWashCharge)getArguments().getSerializable("CarWashDetailsDialogFragment.EXTRA_CarWashCharge");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = View.inflate(getActivity(), 2131558720, null);

        final View convenienceFeeLayout = view.findViewById(2131362992);
        final TextView convenienceFeeTextView = view.findViewById(2131362995);
        final TextView parkingCompanyNameTextView = view.findViewById(2131362994);
        final TextView addressTextView = view.findViewById(2131362993);
        final TextView parkingDateTextView = view.findViewById(2131362998);
        final TextView amountTextView = view.findViewById(2131362997);
        final TextView parkingTimeTextView = view.findViewById(2131362996);

        final View closeButton = view.findViewById(2131362991);

        // The fee row is visible only for a fee above zero; zero or negative hides it. Its text is
        // set either way.
        convenienceFeeLayout.setVisibility(charge.convenience_fee > 0 ? View.VISIBLE : View.GONE);
        convenienceFeeTextView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(charge.convenience_fee));
        parkingCompanyNameTextView.setText(charge.name);
        addressTextView.setText(charge.address);
        parkingDateTextView.setText(DateTimeFormatHelper.getFormattedDateAndTime(charge.getPaymentDateMilliseconds(), getActivity()));
        amountTextView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(charge.amount));
        parkingTimeTextView.setText(charge.operator_name);

        // The enum name comes first and case is ignored, so a null or unknown payment_method falls
        // through to the last branch.
        if (PaymentMethod.Prepaid.toString().equalsIgnoreCase(charge.payment_method)) {
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(2131231510, 0, 0, 0);
        } else if (PaymentMethod.Postpaid.toString().equalsIgnoreCase(charge.payment_method)) {
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(2131231508, 0, 0, 0);
        } else if (PaymentMethod.DirectPhoneBilling.toString().equalsIgnoreCase(charge.payment_method)) {
            amountTextView.setCompoundDrawablesWithIntrinsicBounds(2131231509, 0, 0, 0);
        } else {
            // Zeros clear every compound drawable, leaving the amount without an icon.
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
