/*
 * Runs the phone-bill subscription screen in AnyParkPlus mode and decides what follows a
 * successful charge. Once the activity exists, it blocks submission, shows loading and starts
 * chargePhoneBill with itself as the listener. Two values, the analytics event name and the
 * close-on-success flag, are read from saved state or fragment arguments and written back under
 * the same keys. After success, a dialog that cannot be cancelled offers two paths on OK. One
 * sends the additional-services update, records the returned status, may push the payment form,
 * and then shows PremiumSuccessFragment; the other pops back to AccountFragment.
 */
package app.billing;

import app.session.GallevexData;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.account.AccountFragment;
import app.account.BackPressHandler;
import crash.CrashReporter;
import app.ui.Logger;
import app.ui.MessageDialogs;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpdateAdditionalServicesResponse;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import callerix.PremiumSuccessFragment;

import java.util.List;

public class PayWithPhoneBillForAnyParkPlusFragment extends BasePayWithPhoneBillFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {
    /**
     * Event name handed to GeneralAnalytics.traceMixPanelAndAppFlyer once the additional-services
     * update succeeds; it is null when neither saved state nor arguments carried
     * "pgo_premium_eventSubscribed".
     */
    public String premiumEventSubscribed;
    /**
     * Chooses the OK-button path in showSuccessDialog: true sends the additional-services update,
     * false pops straight back to AccountFragment.
     */
    public boolean closeViewOnSuccess = false;

    @Override
    public String getFragmentLogName() {
        return "PayWithPhoneBillForAnyParkPlusFragment";
    }

    @Override
    public GallevexServices.DCBMode getDcbMode() {
        return GallevexServices.DCBMode.AnyParkPlus;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_pay_with_phone_bill_main_function;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Submission stays disabled and loading stays visible while the charge request started on
        // the next line is pending.
        submitButton.setEnabled(false);
        setLoading(true);
        GallevexServices.chargePhoneBill(GallevexServices.DCBMode.AnyParkPlus, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence; on first creation it is null, so the fragment arguments
        // are used instead. Example: when PayWithPhoneBillForParkingFragment opens this screen,
        // its arguments hold neither key, so premiumEventSubscribed is null and closeViewOnSuccess
        // is false.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            this.premiumEventSubscribed = savedInstanceState.getString("pgo_premium_eventSubscribed");
            this.closeViewOnSuccess = savedInstanceState.getBoolean("PayWithPhoneBillForAnyParkPlusFragment.EXTRA_CloseViewOnSuccess");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.phrase_subscription);


        getHelper().getAnalytics().logScreenView("PostpaidDCBCodeForAPP", getFragmentLogName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads, or the values are lost when the fragment
        // is recreated.
        outState.putString("pgo_premium_eventSubscribed", this.premiumEventSubscribed);
        outState.putBoolean("PayWithPhoneBillForAnyParkPlusFragment.EXTRA_CloseViewOnSuccess", this.closeViewOnSuccess);
    }

    @Override
    public void showSuccessDialog() {
        // The dialog cannot be cancelled, so it closes only through OK, and that button alone
        // picks the next screen.
        new AlertDialog.Builder(getActivity())
                // Set Dialog Title
                .setTitle(this.getString(R.string.phrase_congratulations))
                .setCancelable(false)
                // Set Dialog Message
                .setMessage(R.string.phrase_Any_Park_Plush_Successfully_Activated)
                .setCancelable(false)
                // Set Positive Option Button
                .setPositiveButton(R.string.phrase_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (closeViewOnSuccess) {
                            // This response goes to the anonymous listener below, not to this
                            // fragment's own ParsedServiceListener methods.
                            GallevexServices.updateAdditionalServices(3, Integer.parseInt("1"), new GallevexServices.ParsedServiceListener() {
                                @Override
                                public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> results) {
                                    // Each callback body does nothing when hasValidContext returns
                                    // false, so no UI work or user setting change happens then.
                                    if (hasValidContext()) {
                                        Logger.log("updateAdditionalServices - onServiceSuccess");

                                        // Null, empty and non-empty results are only logged to the
                                        // crash reporter here; an exception thrown while turning
                                        // the list into a string is caught and printed.
                                        if (results == null) {
                                            CrashReporter.getInstance().log("Server returned null result !!!");
                                        } else if (results.isEmpty()) {
                                            CrashReporter.getInstance().log("Server returned empty result list !!!");
                                        } else {
                                            try {
                                                CrashReporter.getInstance().log(results.toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The first element is taken as the update response, and
                                        // its integer status is stored below as its decimal
                                        // string.
                                        UpdateAdditionalServicesResponse updateAdditionalServicesResponse = (UpdateAdditionalServicesResponse) results.get(0);
                                        GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), premiumEventSubscribed);
                                        // The returned status is stored as a string under
                                        // "gallevex_save_opt_in".
                                        GallevexData.getGallevexUser().setSettingValue("gallevex_save_opt_in", Integer.toString(updateAdditionalServicesResponse.getStatus()));
                                        // When the user flag is set, the payment form is pushed
                                        // onto the stack before the success fragment is shown. The
                                        // single argument says whether that form may be dismissed.
                                        if (GallevexData.getGallevexUser().forcePaymentAfterSubscribingToAnyParkPlus()) {
                                            // Force user to configure payment method
                                            Bundle args = new Bundle(1);
                                            args.putBoolean("EXTRA_AllowToBeDismissed", GallevexData.getGallevexUser().allowForcedPaymentViewAfterSubscribingToAnyParkPlusToBeDismissed());
                                            getFragmentChanger().putFragmentOnStack(ConfigurePaymentFormFragment.class, args, null);
                                        }

                                        // Now show the success message
                                        Fragment premiumSuccessFragment = new PremiumSuccessFragment();
                                        getFragmentChanger().showFragment(premiumSuccessFragment, false);
                                    }
                                }

                                @Override
                                public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                                    if (hasValidContext()) {
                                        Logger.log("updateAdditionalServices - onServiceError");
                                        // On error the loading indicator is cleared and the
                                        // server's message is shown; no fragment change follows.
                                        setLoading(false);
                                        MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                                    }
                                }
                            });
                        } else {
                            getFragmentChanger().popFragmentTo(AccountFragment.class);
                        }
                    }
                })
                // Create and show the Dialog
                .create()
                .show();
    }
}
