/*
 * First step of the phone-bill flow. It shows the user's phone number read-only, asks the service
 * for the carrier operator, then passes the code length, operator name and agreement texts to the
 * code-entry fragment. parkMode chooses the DCB mode and the next fragment: 1 means AnyParkPlus,
 * any other value means Parking. For Parking, an OK operator reply triggers chargePhoneBill, and
 * only its CONFIRM_AUTHORIZATION reply moves on, carrying the new transaction. For AnyParkPlus,
 * the screen moves on straight after the OK operator reply, without charging first.
 */
package app.billing;

import app.session.GallevexData;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ui.fragments.BaseFragment;

import com.gallevex.model.BillPhoneNumberAccountResponse;
import com.gallevex.model.DCBResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.MessageDialogs;

import java.util.List;

import app.account.BackPressHandler;

public class ConfirmPhoneBillFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {
    public Button submitButton;
    public String operatorName, transaction, commissionInfo = "", agreementText = "", analyticsName;
    /**
     * codeLength keeps 4 unless the operator reply gives a positive activation_code_length.
     */
    public int codeLength = 4, parkMode = 0;
    /**
     * onCreate overwrites addToBackStack with the bundle value, which reads false when the key is
     * absent.
     */
    public boolean addToBackStack = true, closeOnSuccess;

    @Override
    public String getFragmentLogName() {
        return "PayWithPhoneBillConfirmPhoneFragment";
    }

    /**
     * Only asks for the operator here. The charge request, if any, follows in onServiceSuccess.
     */
    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setLoading(true);
            submitButton.setEnabled(false);
            if (parkMode == 1) {
                GallevexServices.getDCBOperator(GallevexServices.DCBMode.AnyParkPlus, ConfirmPhoneBillFragment.this);
            } else {
                GallevexServices.getDCBOperator(GallevexServices.DCBMode.Parking, ConfirmPhoneBillFragment.this);
            }
        }
    };

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pwp_confirm_phone, container, false);
        submitButton = (Button) v.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(submitClickListener);
        EditText phoneInput = (EditText) v.findViewById(R.id.chargeActionPhoneInput);
        phoneInput.setText(GallevexData.getPhone());
        phoneInput.setEnabled(false);
        // The static notes are shown only the first time this screen opens
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag is written before the notes are made visible, so a later open finds it true and
        // skips this block.
        boolean parkConfirmBool = preferences.getBoolean("pgo_b", false);
        if (!parkConfirmBool) {
            preferences.edit().putBoolean("pgo_b", true).apply();
            TextView tvStaticText = v.findViewById(R.id.tv_static_text);
            TextView tvStaticText2 = v.findViewById(R.id.tv_static_text2);

            tvStaticText.setVisibility(View.VISIBLE);
            tvStaticText2.setVisibility(View.VISIBLE);
        }
        // Only parkMode 1 swaps in the short AnyParkPlus warning text.
        if (parkMode == 1) {
            TextView parkWarningTxtV = v.findViewById(R.id.parkWarningTxt);
            parkWarningTxtV.setText(R.string.anypark_dcb_warning_short);
        }
        // The {0} placeholder in the terms prompt is replaced with the parking string.
        String infoMessage = getString(R.string.i_accept_the_item_terms_of_service_prompt).replace("{0}",
                getString(R.string.parking));
        ((TextView) v.findViewById(R.id.termsPromptText)).setText(infoMessage);
        return v;
    }

    private GallevexServices.DCBMode getDcbMode() {
        if (parkMode == 1) {
            return GallevexServices.DCBMode.AnyParkPlus;
        } else {
            return GallevexServices.DCBMode.Parking;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PostpaidDCBPhone", getFragmentLogName());
        setDrawerLock(true);
        getMainActivity().removeToolbarElevation();
        setTitle(R.string.billing_your_phone_number);
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments when both exist.
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (arguments != null) {
            // getInt returns 0 for a missing key, which selects Parking.
            parkMode = arguments.getInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext");
            analyticsName = arguments.getString("pgo_premium_eventSubscribed");
            closeOnSuccess = arguments.getBoolean("PayWithPhoneBillForAnyParkPlusFragment.EXTRA_CloseViewOnSuccess");
            addToBackStack = arguments.getBoolean("PayWithPhoneBillForParkingFragment.EXTRA_AddNextFragmentToBackState");
            // A screen view is logged only when the caller supplied a screen name.
            if (arguments.containsKey("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedFenronorScreen")) {
                getHelper().getAnalytics().logScreenView(arguments.getString("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedFenronorScreen"), getFragmentLogName());
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_Transaction", transaction);
        outState.putInt("PayWithPhoneBillForParkingFragment.EXTRA_CodeLength", codeLength);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_DcbOperatorName", operatorName);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_DCBAgreementText", agreementText);
        outState.putString("PayWithPhoneBillForParkingFragment.EXTRA_CommissionInfo", commissionInfo);
        outState.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", parkMode);
        outState.putString("pgo_premium_eventSubscribed", analyticsName);
        outState.putBoolean("PayWithPhoneBillForAnyParkPlusFragment.EXTRA_CloseViewOnSuccess", closeOnSuccess);
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (hasValidContext()) {
            setLoading(false);
            // Re-enables submit so the user can retry after the error dialog.
            submitButton.setEnabled(true);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> list) {
        if (hasValidContext() && list != null && list.size() != 0) {
            setLoading(false);
            submitButton.setEnabled(true);
            if (GallevexServices.Services.PUT_CHARGE_PHONE_BILL == service) {
                BillPhoneNumberAccountResponse phoneResp = (BillPhoneNumberAccountResponse) list.get(0);
                if ("CONFIRM_AUTHORIZATION".equals(phoneResp.state)) {
                    transaction = phoneResp.transaction;
                    navigateToNextFragment();
                } else if (!TextUtils.isEmpty(phoneResp.error_description) && phoneResp.error_description.length() > 0) {
                    MessageDialogs.showErrorDialog(phoneResp.error_description, getActivity());
                }
            } else if (GallevexServices.Services.PUT_GET_DCB_OPERATOR == service) {
                DCBResponse dcbResponse = (DCBResponse) list.get(0);
                // The operator name is stored even when the state is not OK.
                operatorName = dcbResponse.operator_name;
                // Example: a length of 6 sets codeLength to 6, while 0 or less keeps the current
                // value.
                if (dcbResponse.activation_code_length > 0) {
                    codeLength = dcbResponse.activation_code_length;
                }
                if ("OK".equals(dcbResponse.state)) {
                    agreementText = dcbResponse.accept_terms_of_service_text;
                    commissionInfo = dcbResponse.accept_terms_of_service_text_1;
                    // Loading is shown again because a Parking reply now starts a second request.
                    // AnyParkPlus navigates instead.
                    setLoading(true);
                    submitButton.setEnabled(false);
                    if (parkMode != 1) {
                        GallevexServices.chargePhoneBill(getDcbMode(), ConfirmPhoneBillFragment.this);
                    } else {
                        navigateToNextFragment();
                    }
                } else {
                    // A non-OK operator state leaves the user on this screen with submit enabled
                    // and an operator error dialog.
                    setLoading(false);
                    submitButton.setEnabled(true);
                    showOperatorErrorDialog();
                }
            }
        }
    }

    public final void showOperatorErrorDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(getString(R.string.title_dcb_error)).setMessage(R.string.dcb_operator_error_message).setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.dismiss();
            }
        }).create().show();
    }

    public final void navigateToNextFragment() {
        // Holds the eight values that the code-entry fragment's onCreate reads under the same
        // keys.
        Bundle bundle = new Bundle(8);
        bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_Transaction", transaction);
        bundle.putInt("PayWithPhoneBillForParkingFragment.EXTRA_CodeLength", codeLength);
        bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_DcbOperatorName", operatorName);
        bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_DCBAgreementText", agreementText);
        bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_CommissionInfo", commissionInfo);
        bundle.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", parkMode);
        bundle.putString("pgo_premium_eventSubscribed", analyticsName);
        bundle.putBoolean("PayWithPhoneBillForAnyParkPlusFragment.EXTRA_CloseViewOnSuccess", closeOnSuccess);
        Fragment parkingFragment;
        // parkMode 1 opens the AnyParkPlus fragment, any other value the Parking fragment.
        if (parkMode == 1) {
            parkingFragment = new PayWithPhoneBillForAnyParkPlusFragment();
        } else {
            parkingFragment = new PayWithPhoneBillForParkingFragment();
        }
        parkingFragment.setArguments(bundle);
        // The second argument is the inverse of addToBackStack.
        getFragmentChanger().showFragment(parkingFragment, !addToBackStack);
    }
}
