/*
 * Shows the details of one parking session, built from a CarStatus passed in the arguments, in a
 * dialog. onCreateView fills the location, start and stop times, duration, charges and fees, and
 * hides rows that don't apply: fees of zero, a stop time for an ongoing non-pretime session, and
 * email receipts when the user setting disallows them. The close button dismisses it. onDismiss
 * may then show the rate-us prompt when the caller asked for it.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.session.ParkingActions;
import app.session.GallevexData;
import app.session.RateUsPrefs;
import app.ui.AlertUtil;
import app.ui.ParkingTypeUtils;

import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.DateTimeFormatHelper;
import com.belnenor.pangousa.model.PaymentMethod;
import com.belnenor.pangousa.model.Zone;

public class ParkingDetailsDialog extends BaseDialogFragment {
    public CarStatus carStatus;
    public boolean showRateUs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must be set before this runs; there is no null check on getArguments() or on
        // the deserialized CarStatus.
        super.onCreate(savedInstanceState);
        carStatus = (CarStatus) getArguments().getSerializable("ParkingDetailsDialogFragment.EXTRA_CarStatus");
        showRateUs = getArguments().getBoolean("ParkingDetailsDialogFragment.EXTRA_ShowRateUsOptionally");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.view_parking_details_next_gen, null);

        final View conv_fee = view.findViewById(R.id.convenience_fee);
        final View surch_fee = view.findViewById(R.id.surcharge_fee);
        final View chrgValidatedText = view.findViewById(R.id.charge_validated);

        TextView parkTime = view.findViewById(R.id.parking_time);
        TextView txtConvFeeVal = view.findViewById(R.id.convenience_fee_text);
        TextView txtSurchsrgeVal = view.findViewById(R.id.surcharge_text);
        TextView chargeValidated = view.findViewById(R.id.charge_validated_text);

        final TextView parkShortDesc = view.findViewById(R.id.parking_type);
        parkShortDesc.setText(carStatus.getLongDescription());

        final TextView locDesc = view.findViewById(R.id.loc_desc);
        // Second line shows the space number when one is set, otherwise the zone name.
        locDesc.setText((carStatus.location.cityName + "\n"
                + (TextUtils.isEmpty(carStatus.location.space_number) ? carStatus.location.zoneName : carStatus.location.space_number)));

        final TextView startTimeText = view.findViewById(R.id.start_time_text);
        startTimeText.setText(DateTimeFormatHelper.getFormattedDateAndTime(carStatus.getParkingStartTime(), getActivity()));

        // An ongoing session that is not pretime has no end yet, so the stop text is blanked and
        // the pretime_stop row hidden. Finished or pretime sessions show their end time.
        if (carStatus.parked && !Zone.isPretime(carStatus.parkingType)) {
            final TextView stopTimeText = view.findViewById(R.id.stop_time_text);
            stopTimeText.setText("");
            view.findViewById(R.id.pretime_stop).setVisibility(View.GONE);
        } else {
            final TextView stopTimeText = view.findViewById(R.id.stop_time_text);
            stopTimeText.setText(DateTimeFormatHelper.getFormattedDateAndTime(carStatus.getParkingEndTime(), getActivity()));
            view.findViewById(R.id.pretime_stop).setVisibility(View.VISIBLE);
        }
        // A parking time without ':' is a number of minutes that still needs formatting
        if (carStatus.parkingTime.indexOf(':') < 0) {
            try {
                // Any failure here, such as a non-numeric string like "abc", falls back to showing
                // the raw text unchanged.
                parkTime.setText(ParkingTypeUtils.formatTime(Integer.parseInt(carStatus.parkingTime), getContext()));
            } catch (Exception ex) {
                parkTime.setText(carStatus.parkingTime);
            }
        } else {
            parkTime.setText(carStatus.parkingTime);
        }

        TextView txtLoadedValue = view.findViewById(R.id.acc_status);
        // All three amounts are formatted with the session's own currency symbol, but the fee rows
        // are only shown below when their amount is above zero.
        txtLoadedValue.setText(GallevexUser.getFormattedValueWithCurrencySymbol(carStatus.actual_charge, carStatus.currencySymbol));
        txtConvFeeVal.setText(GallevexUser.getFormattedValueWithCurrencySymbol(carStatus.convenienceFee, carStatus.currencySymbol));
        txtSurchsrgeVal.setText(GallevexUser.getFormattedValueWithCurrencySymbol(carStatus.surchargeFee, carStatus.currencySymbol));

        if (carStatus.convenienceFee > 0) {
            conv_fee.setVisibility(View.VISIBLE);
        } else
            conv_fee.setVisibility(View.GONE);

        if (carStatus.surchargeFee > 0)
            surch_fee.setVisibility(View.VISIBLE);
        else
            surch_fee.setVisibility(View.GONE);

        // The validated-charge text is only set when the row is shown; at zero or below the row
        // stays hidden with its layout text.
        if (carStatus.charge_validated > 0f) {
            chrgValidatedText.setVisibility(View.VISIBLE);
            chargeValidated.setText(GallevexUser.getFormattedValueWithCurrencySymbol(carStatus.charge_validated, carStatus.currencySymbol));
        } else
            chrgValidatedText.setVisibility(View.GONE);

        View sendByMail = view.findViewById(R.id.parking_details_send_by_mail);

        // The user setting is parsed as an integer, and any value above 0 enables the email
        // button.
        if (Integer.valueOf(GallevexData.getGallevexUser().getSettingValue("allow_email_receipt")) > 0) {
            sendByMail.setVisibility(View.VISIBLE);
            sendByMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParkingActions) getActivity()).sendSessionToMail(carStatus.sessionsId);
                }
            });
        } else
            sendByMail.setVisibility(View.GONE);

        // Matching is case-insensitive against the enum name. Any other or null payment method
        // clears the icon.
        if (PaymentMethod.Prepaid.toString().equalsIgnoreCase(carStatus.payment_method)) {
            txtLoadedValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_prepaid_df, 0, 0, 0);
        } else if (PaymentMethod.Postpaid.toString().equalsIgnoreCase(carStatus.payment_method)) {
            txtLoadedValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_postpaid_df, 0, 0, 0);
        } else if (PaymentMethod.DirectPhoneBilling.toString().equalsIgnoreCase(carStatus.payment_method)) {
            txtLoadedValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dpb_df, 0, 0, 0);
        } else
            txtLoadedValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        final View close_button = view.findViewById(R.id.parking_details_goto_map);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final View convenience_fee_info = view.findViewById(R.id.parking_details_convenience_fee_info);
        convenience_fee_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHelper().getAnalytics().logScreenView("ConvenienceFeeInfo", "ParkingDetailsDialogFragment");
                // Opens a second dialog over this one with the parent fragment manager, leaving
                // this one open underneath.
                new AnyParkPlusDialog().show(getParentFragmentManager(), "pgo_d_o");
            }
        });

        return view;
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Both gates must pass: the caller's argument flag and RateUsPrefs' own check.
        if (showRateUs) {
            if (RateUsPrefs.canShowRateUsDialog(getActivity())) {
                AlertUtil.showRateUsDialog(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("ParkingSessionDetailsPopup", "ParkingDetailsDialogFragment");
    }

}
