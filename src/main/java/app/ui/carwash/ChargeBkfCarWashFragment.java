/*
 * Lets the user pick a charge amount for a car wash stand and sends the charge request.
 * getChildView builds the pay button and a NumberPicker whose labels come from setupAmountPicker.
 * The picker value is an index into amountLabels, and both the button subtitle and charge() parse
 * the amount from that label. Tapping pay charges at once when the user can park and opens the
 * payment form otherwise. onServiceSuccess then shows the Tos dialog, a tutorial dialog before
 * leaving this screen, or an error, depending on the response.
 */
package app.ui.carwash;

import app.session.GallevexData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallevex.fragments.dialog.PaymentMethodDialogBuilder;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.gallevex.model.carwash.bkf.ChargeBkfCarWashLocation;
import com.gallevex.model.carwash.bkf.ChargeBkfCarWashResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.buttons.GallevexParkingButtonV2;
import com.belnenor.pangousa.utils.GallevexServices;

import app.carwash.ui.CarWashLocationFragment;
import app.carwash.ui.CarWashTutorialDialog;
import app.dialogs.CarWashTosDialog;
import app.ui.MessageDialogs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChargeBkfCarWashFragment extends CarWashLocationFragment<ChargeBkfCarWashLocation, Void> implements GallevexServices.ParsedServiceListener {

    /**
     * The picker starts on this amount only when a generated option equals it exactly; otherwise
     * index 0 stays selected.
     */
    public final double defaultAmount = 5.0;
    public String[] amountLabels;
    public GallevexParkingButtonV2 chargeButton;
    public NumberPicker amountPicker;
    /**
     * Holds the inherited location cast once by getLocation.
     */
    public ChargeBkfCarWashLocation chargeLocation;

    public final ChargeBkfCarWashLocation getLocation() {
        if (chargeLocation == null) {
            // If location is still null here, the cache stays null and the cast is tried again on
            // the next call.
            chargeLocation = (ChargeBkfCarWashLocation) location;
        }
        return chargeLocation;
    }


    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_bkf_carwash, container, false);

        chargeButton = view.findViewById(R.id.fragment_chargeBkfCarWash_payButton);
        chargeButton.setTitle(getString(R.string.pgo_carWash_buttonLabel));
        chargeButton.hideChronometer();
        chargeButton.setStartButtonTextSize(18);
        chargeButton.setOnClickListener(payClickListener);

        amountPicker = view.findViewById(R.id.fragment_chargeBkfCarWash_numberPicker);
        amountPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The new value is an index, so the subtitle shows the label at that position
                // followed by the user's currency symbol.
                chargeButton.setSubtitle(amountLabels[amountPicker.getValue()] + " " +
                        GallevexData.getGallevexUser().sysInformation.currencySymbol);
            }
        });

        ((TextView) view.findViewById(R.id.fragment_chargeBkfCarWash_moneySymbol))
                .setText(GallevexData.getGallevexUser().sysInformation.currencySymbol);
        // This must run after chargeButton and amountPicker are assigned, because
        // setupAmountPicker writes to both.
        setupAmountPicker();
        return view;
    }

    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPayMethodOptions();
        }
    };

    @Override
    public String getFragmentLogName() {
        return "ChargeBkfCarWashFragment";
    }

    public final void charge() {
        // Loading is switched on before the request, and both onServiceError and onServiceSuccess
        // switch it off again.
        host.setLoading(true);
        // The amount is parsed from the selected label, so it matches the subtitle the user saw.
        double amount = Double.parseDouble(amountLabels[amountPicker.getValue()]);
        GallevexServices.chargeBkfCarWash(getLocation(), getLocation().standId, amount, this);
    }

    public final void setupAmountPicker() {
        List<String> options = new ArrayList<>();

        double index;
        double pickerValue;
        int defaultPickerIndex = 0;
        // Options run from minimum_charge to maximum_charge in charge_step_value steps, each one
        // computed as minimum plus index times step. For example, min 1, max 10 and step 1 give ten labels "1.0" to
        // "10.0", with 5.0 at index 4.
        for (index = 0.0, pickerValue = getLocation().minimum_charge; pickerValue <= getLocation().maximum_charge; ++index) {
            options.add(Double.toString(pickerValue));
            // This is an exact double comparison. If no generated value is exactly 5.0,
            // defaultPickerIndex keeps 0.
            if (pickerValue == this.defaultAmount) {
                defaultPickerIndex = (int) index;
            }
            // Each value is computed again from the minimum with BigDecimal instead of adding the
            // step to the previous double, so rounding happens once per option and does not build
            // up. For example, min 0.5 and step 0.1 give exactly 0.8 at index 3.
            pickerValue = BigDecimal.valueOf(getLocation().minimum_charge)
                    .add(BigDecimal.valueOf(getLocation().charge_step_value).multiply(BigDecimal.valueOf(index + 1)))
                    .doubleValue();
        }

        // The subtitle below reads amountLabels[defaultPickerIndex], so at least one option must
        // have been generated.
        amountLabels = new String[options.size()];
        options.toArray(amountLabels);
        amountPicker.setDisplayedValues(amountLabels);
        // The picker runs over indices 0 to length minus 1 and shows the label at each index.
        amountPicker.setMaxValue(amountLabels.length - 1);
        amountPicker.setValue(defaultPickerIndex);

        chargeButton.setSubtitle(amountLabels[defaultPickerIndex] + " " +
                GallevexData.getGallevexUser().sysInformation.currencySymbol);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.pgo_carWash_title));
        getHelper().getAnalytics().logScreenView("ChargeBkfCarWash", getFragmentLogName());
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // Loading is cleared before the context check, so it is reset even when the screen is no
        // longer usable.
        host.setLoading(false);
        if (hasValidContext()) {
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> items) {
        host.setLoading(false);

        // Only PUT_CHARGE_CARWASH replies are handled, and only their first item is read, as the
        // charge response.
        if (hasValidContext() && items != null) {
            switch (service) {
                case PUT_CHARGE_CARWASH: {
                    ChargeBkfCarWashResponse res = (ChargeBkfCarWashResponse) items.get(0);
                    // A tos_checked of 0 opens the Tos dialog first. It gets the location, the
                    // stand, the same picked amount, the Tos URL and the message, and it cannot be
                    // cancelled.
                    if (res.tos_checked == 0) {
                        CarWashTosDialog tosDialog = new CarWashTosDialog();
                        Bundle extras = CarWashTosDialog.getExtras(
                                getLocation(),
                                getLocation().standId,
                                Double.parseDouble(amountLabels[amountPicker.getValue()]),
                                res.tos_url,
                                res.message);
                        tosDialog.setArguments(extras);
                        tosDialog.setCancelable(false);
                        tosDialog.show(getParentFragmentManager(),
                                "pgo_dialog_carWashTos");
                    } else if ("success".equalsIgnoreCase(res.status)) {
                        new CarWashTutorialDialog()
                                .show(getParentFragmentManager(), "PayForCarWashDialogFragment");
                        // The tutorial dialog is shown on the parent fragment manager, so it stays
                        // visible after this fragment is popped.
                        getFragmentChanger().popFragment();
                    } else {
                        MessageDialogs.showErrorDialog(res.message, getContext());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDrawerLock(true);
    }

    /**
     * Returns false when the charge started directly, because canPark passed. Returns true when
     * the payment form was opened instead.
     */
    public boolean showPayMethodOptions() {
        if (GallevexData.getGallevexUser().canPark()) {
            charge();
            return false;
        } else {
            PaymentMethodDialogBuilder.PaymentOptionsAvailable availableOptions =
                    new PaymentMethodDialogBuilder.PaymentOptionsAvailable();
            // The payment form is opened with bank transfer excluded from the offered options.
            availableOptions.bankTransferAvailable = false;

            Fragment fragment = new ConfigurePaymentFormFragment();

            Bundle extras = new Bundle(2);
            // The form is opened so that it can be dismissed, and it gets the available options as
            // a serializable extra.
            extras.putBoolean("EXTRA_AllowToBeDismissed", true);
            extras.putSerializable("EXTRA_AvailablePaymentOptions",
                    availableOptions);
            fragment.setArguments(extras);
            getFragmentChanger().showFragment(fragment, true);
        }
        return true;
    }

}
