/*
 * Shows the chosen station, pump, product and amount of a postpaid fuel order, and pays the open
 * order when the pay button is pressed. If the server answers that approval is pending, it stores
 * the session id and polls the fuel status every 5 seconds through a Handler, with this fragment
 * as the listener for status replies. Polling stops in onPause and restarts in onResume while
 * pollingPending is set. Status replies update the button's progress text until "StatementReady"
 * opens the completed screen, and a reply carrying a message pops this fragment and shows an error
 * dialog. onCreate reads the inputs, which getChildView then displays.
 */
package app.fuel;

import app.session.GallevexData;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.fragments.BaseFragment;

import app.fuel.screens.FuelCompletedFragment;

import com.gallevex.fragments.fuel.postpaid.SelectedFuelTypePostpaidInputData;
import com.gallevex.model.fuel.FuelStatusResponse;
import com.gallevex.model.fuel.PayOpenOrderResponse;
import com.gallevex.view.MaterialLoadingButtonWithText;
import com.gallevex.view.SelectedFuelView;
import com.belnenor.pangousa.app.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.Logger;
import app.ui.MessageDialogs;

import java.util.List;

public class FuelPostpaidConfirmFragment extends BaseFragment<SelectedFuelTypePostpaidInputData, Void> implements GallevexServices.ParsedServiceListener {

    public final String logTag = "AnyPark_FuelPostpaid";
    public MaterialLoadingButtonWithText payButton;
    /**
     * Set from the pay reply when approval is pending; every status request sends it.
     */
    public String sessionId;
    public SelectedFuelTypePostpaidInputData inputData;
    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the creating
     * thread's Looper and every poll runs on that thread.
     */
    public Handler handler;
    /**
     * Set when the server reports pending approval, and cleared once the statement is ready, so
     * every resume in between restarts polling.
     */
    public boolean pollingPending = false;

    @Override
    public String getFragmentLogName() {
        return "FuelPostpaidConfirmAndPay";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_postpaid_confirm, container, false);

        ((SelectedFuelView) view.findViewById(R.id.fuel_confirm_selected_fuel)).setData(inputData.station, inputData.pump, inputData.product);
        ((TextView) view.findViewById(R.id.fuel_confirm_amount)).setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(inputData.amount));

        payButton = (MaterialLoadingButtonWithText) view.findViewById(R.id.fuel_confirm_pay_button);
        payButton.setOnClickListener(v -> {
            // Progress stays on while approval is pending; status replies then only change its
            // text.
            payButton.showProgress(true);
            GallevexServices.payOpenFuelOrder(new GallevexServices.ParsedServiceListener() {
                @Override
                public void onServiceError(GallevexServices.Services service, GallevexServiceError errorInfo) {
                    payButton.showProgress(false);
                    if (hasValidContext()) {
                        MessageDialogs.showErrorDialog(errorInfo, getContext());
                    }
                }

                @Override
                public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> info) {
                    // A reply that comes after the screen was left starts no polling and pops nothing.
                    if (!hasValidContext()) {
                        return;
                    }
                    // The pay reply is read as a single PayOpenOrderResponse taken from the first
                    // element.
                    PayOpenOrderResponse response = (PayOpenOrderResponse) info.get(0);
                    if (response.isPendingApproval()) {
                        sessionId = response.session_id;
                        startPolling();
                    } else {
                        // A reply that is neither pending nor carries a message only hides the
                        // progress and leaves the screen open.
                        payButton.showProgress(false);
                        if (!TextUtils.isEmpty(response.message)) {
                            getFragmentChanger().popFragment();
                            MessageDialogs.showErrorDialog(response.message, getContext());
                        }
                    }
                }
            });
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputData = getParams();
        handler = new Handler();
    }

    private void startPolling() {
        pollingPending = true;
        // The first status request goes out immediately, and the runnable then reschedules itself.
        // A reply that comes while paused leaves the start to onResume.
        if (isResumed()) {
            pollRunnable.run();
        }
    }

    /**
     * Each run sends one status request and schedules the next run 5000 ms later without waiting
     * for the reply, so requests go out at 0 s, 5 s, 10 s and so on until removed.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            GallevexServices.getFuelStatus(sessionId, FuelPostpaidConfirmFragment.this);
            handler.postDelayed(pollRunnable, 5000L);
        }
    };

    /**
     * Removes only runs still scheduled; a request already sent can still answer, which
     * onServiceSuccess filters.
     */
    public final void stopPolling() {
        try {
            handler.removeCallbacks(pollRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pollingPending is left as is, so onResume knows to restart polling.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting rather than running directly queues the first request on the handler's thread.
        if (pollingPending) {
            // Polling stopped in onPause, or not started while paused, resumes here with an
            // immediate request.
            handler.post(pollRunnable);
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> info) {
        // Drops the response when info is null, when there is no valid context, or when the fragment
        // is being removed (a request already sent can answer after the screen was left).
        if (info == null || !hasValidContext() || isRemoving()) {
            return;
        }

        FuelStatusResponse response = (FuelStatusResponse) info.get(0);
        // A non-empty message takes precedence over status_message. This fragment is popped, and
        // the reason code is appended after a blank line and the fuel_reason_code label when
        // present.
        if (!TextUtils.isEmpty(response.message)) {
            getFragmentChanger().popFragment();
            if (!TextUtils.isEmpty(response.reasonCode)) {
                MessageDialogs.showErrorDialog(response.message + "\n\n" + getString(R.string.fuel_reason_code) + ": " + response.reasonCode, getContext());
            } else {
                MessageDialogs.showErrorDialog(response.message, getContext());
            }
        } else {
            Logger.debug("AnyPark_FuelPostpaid", "Fuel status: " + response.status_message);
            // Statuses not listed here change nothing, and polling continues at the next tick.
            switch (response.status_message) {
                case "postpaidRefuelingCreated":
                    payButton.showProgress(true, getString(R.string.fuel_postpaid_refueling));
                    break;

                case "postpaidRefuelingProcessed":
                    payButton.showProgress(true, getString(R.string.fuel_postpaid_processing));
                    break;

                case "Init":
                    payButton.showProgress(true, getString(R.string.fuel_postpaid_starting));
                    break;

                case "StatementReady":
                    // Stopped before showing the completed screen, so no further status requests
                    // follow, not even on a later resume.
                    pollingPending = false;
                    stopPolling();
                    getFragmentChanger().getHolder(FuelCompletedFragment.class).show(response.fuelSession);
                    break;
            }
        }
    }

    /**
     * Status request errors are dropped, so polling just retries at the next 5-second tick.
     */
    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError errorInfo) {
        // ignore!
    }

}
