/*
 * Runs the phone-bill screen in Parking mode and chains it to the AnyParkPlus screen. After a
 * successful charge, a dialog that cannot be cancelled asks checkIfNeedDCBForService about
 * AnyParkPlus during signup, with this fragment as the listener. onServiceSuccess passes every
 * usable response to the base handler first. For that check it returns to AccountFragment when the
 * answer is 0. For any other answer it opens PayWithPhoneBillForAnyParkPlusFragment with this
 * screen's transaction details as arguments.
 */
package app.billing;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.account.AccountFragment;
import app.account.BackPressHandler;
import com.gallevex.model.CheckIFNeedDCBForServiceResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class PayWithPhoneBillForParkingFragment extends BasePayWithPhoneBillFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {
    @Override
    public String getFragmentLogName() {
        return "PayWithPhoneBillForParkingFragment";
    }

    @Override
    public GallevexServices.DCBMode getDcbMode() {
        return GallevexServices.DCBMode.Parking;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_pay_with_phone_bill_parking_function;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PostpaidDCBCodeForParking", getFragmentLogName());
        setTitle(R.string.phrase_Parking_Service_Postpaid);
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> results) {
        // A null or empty result list skips everything, including the base handler; otherwise the
        // base handler runs first for every service.
        if (hasValidContext() && results != null && results.size() != 0) {
            super.onServiceSuccess(service, results);

            if (GallevexServices.Services.GET_CheckIFNeedDCBForService == service) {
                CheckIFNeedDCBForServiceResponse checkIFNeedDCBForServiceResponse = (CheckIFNeedDCBForServiceResponse) results.get(0);
                // An answer of 0 returns to AccountFragment; any other value opens the AnyParkPlus
                // screen.
                if (checkIFNeedDCBForServiceResponse.value == 0) {
                    // User should not be here, pop back
                    getFragmentChanger().popFragmentTo(AccountFragment.class);
                } else {
                    // The capacity of 5 matches the five extras put below. None of them is a key
                    // that PayWithPhoneBillForAnyParkPlusFragment.onCreate reads, so on that
                    // screen closeViewOnSuccess is false and premiumEventSubscribed is null.
                    Bundle args = new Bundle(5);
                    args.putString("PayWithPhoneBillForParkingFragment.EXTRA_Transaction", transaction);
                    args.putInt("PayWithPhoneBillForParkingFragment.EXTRA_CodeLength", codeLength);
                    args.putString("PayWithPhoneBillForParkingFragment.EXTRA_DcbOperatorName", dcbOperatorName);
                    args.putString("PayWithPhoneBillForParkingFragment.EXTRA_DCBAgreementText", this.agreementHtml);
                    args.putString("PayWithPhoneBillForParkingFragment.EXTRA_CommissionInfo", commissionInfo);
                    Fragment fragment = new PayWithPhoneBillForAnyParkPlusFragment();
                    fragment.setArguments(args);
                    getFragmentChanger().showFragment(fragment, true);
                }
            }
        }
    }

    @Override
    public void showSuccessDialog() {
        new AlertDialog.Builder(getActivity())
                // Set Dialog Title
                .setTitle(this.getString(R.string.phrase_congratulations))
                .setCancelable(false)
                // Set Dialog Message
                .setMessage(R.string.gallevex_is_getting_your_parking_service_ready)
                .setCancelable(false)
                // Set Positive Option Button
                .setPositiveButton(R.string.phrase_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // While the check is pending, loading is shown and submission is blocked.
                        // The outer PayWithPhoneBillForParkingFragment.this is passed so the
                        // answer reaches this fragment's onServiceSuccess and not the click
                        // listener.
                        setLoading(true);
                        submitButton.setEnabled(false);
                        GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus, GallevexServices.DCBActivationProcess.DuringSignup, PayWithPhoneBillForParkingFragment.this);
                    }
                })
                // Create and show the Dialog
                .create()
                .show();
    }
}
