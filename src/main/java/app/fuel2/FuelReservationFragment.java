/*
 * Follows one prepaid refueling session by polling its fuel status every 5 s while the screen is
 * resumed, and changes the views for each status string the server reports. The session id, pump
 * number and fuel icon resource arrive as arguments written by FuelPostpaidSummaryFragment.
 * onCreate builds the Handler before onResume first posts the poll, and onPause removes it, so no
 * poll is queued while the screen is paused. A rejection, a server message or a service error
 * leaves the screen with a dialog. The finished statuses stop polling and show the session summary
 * and a back button that returns to ParkingMapFragment.
 */
package app.fuel2;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.fuel.FuelStatusResponse;
import com.gallevex.view.FuelSessionView;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class FuelReservationFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {

    private final String tag = "AnyPark_FuelPrepaid";

    /**
     * Argument keys shared with the summary fragment, which builds this fragment.
     */
    public static final String EXTRA_SESSION_ID = "EXTRA_SessionID";
    public static final String EXTRA_PUMP_NO = "EXTRA_PumpNo";
    public static final String EXTRA_FUEL_TYPE = "EXTRA_FuelType";

    private MaterialButton backButton;

    private TextView titleText;
    private TextView subtitleText;
    private TextView statusText;
    private ProgressBar progressBar;
    private FuelSessionView sessionView;
    private ImageView fuelTypeIcon;

    private String sessionId;
    private String pumpNo;
    /**
     * Drawable resource id from getFuelCodeLogo, shown in the fuel type icon.
     */
    private int fuelType;

    private Handler handler;
    // Requests the fuel status and schedules itself again every 5 seconds
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            GallevexServices.getFuelStatus(sessionId, FuelReservationFragment.this);
            handler.postDelayed(pollRunnable, 5000);
        }
    };

    /**
     * Removes only a queued poll. A request that was already sent can still answer afterwards
     * through the listener methods.
     */
    private void stopPolling() {
        try {
            handler.removeCallbacks(pollRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_reservation_in_progress, container, false);
        titleText = view.findViewById(R.id.title);
        subtitleText = view.findViewById(R.id.subtitle);
        backButton = view.findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });

        progressBar = view.findViewById(R.id.progress);
        statusText = view.findViewById(R.id.status);
        fuelTypeIcon = view.findViewById(R.id.fuelType);
        sessionView = view.findViewById(R.id.sessionView);

        // Everything except the title, subtitle and back button starts hidden; each status
        // response reveals the parts its stage needs.
        sessionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        fuelTypeIcon.setVisibility(View.GONE);

        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "FuelReservationInProgress";
    }

    @Override
    public boolean onBackPressed() {
        // Polling always stops here. Back is consumed only while the back button is visible, which
        // the finished status ensures. Otherwise it returns false so that back handling is left
        // elsewhere.
        stopPolling();
        if (backButton.getVisibility() == View.VISIBLE) {
            getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionId = getArguments().getString(EXTRA_SESSION_ID);
        pumpNo = getArguments().getString(EXTRA_PUMP_NO);
        fuelType = getArguments().getInt(EXTRA_FUEL_TYPE);

        // Created here so it exists before onResume posts the first poll.
        handler = new Handler();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts the first poll at once; the runnable then reschedules itself.
        handler.post(pollRunnable);
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError serviceError) {
        if (!hasValidContext()) {
            return;
        }

        // Stops polling before leaving, so a failed request does not keep being repeated from this
        // screen.
        stopPolling();
        getFragmentChanger().popFragment();
        MessageDialogs.showErrorDialog(serviceError.getErrorMessage(), getContext());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> items) {
        // Returns when items are null, when there is no valid context, or when the fragment is
        // being removed.
        if (items == null || !hasValidContext() || isRemoving()) {
            return;
        }

        // Only the first item is read. A non-empty message ends this screen: it is popped and the
        // message is shown, with the reason code appended when one is present.
        FuelStatusResponse response = (FuelStatusResponse) items.get(0);
        if (!TextUtils.isEmpty(response.message)) {
            getFragmentChanger().popFragment();

            if (!TextUtils.isEmpty(response.reasonCode)) {
                MessageDialogs.showErrorDialog(response.message + "\n\n" + getString(R.string.global_reason) + ": " + response.reasonCode, getContext());
            } else {
                MessageDialogs.showErrorDialog(response.message, getContext());
            }

            return;
        }

        Logger.debug("FuelPrepaid", "Fuel status: " + response.status_message);
        // Intermediate statuses show a status text or the ready view and keep polling. The
        // rejected status and the two finished statuses stop polling. Unknown strings change
        // nothing, and polling continues.
        switch (response.status_message) {
            case "prepaidRefuelingCreated":
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.fuel_status_creating);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case "prepaidRefuelingPreAuthorized":
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.fuel_status_preauthorizing);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case "prepaidRefuelingPumpReady":
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                fuelTypeIcon.setVisibility(View.VISIBLE);
                fuelTypeIcon.setImageResource(fuelType);
                // Replaces {0} in the ready title with the pump number, e.g. pump "4" yields the
                // title for pump 4.
                titleText.setText(getString(R.string.fuel_status_ready_title).replace("{0}", pumpNo));
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_main_fuel_pump_service_option_ready, 0, 0);
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(R.string.fuel_status_ready_subtitle);
                break;

            case "prepaidRefuelingRejected":
                stopPolling();
                getFragmentChanger().popFragment();
                MessageDialogs.showErrorDialog(getString(R.string.fuel_status_rejected) + "\nReason code: " + response.reasonCode, getContext());
                break;

            case "prepaidRefuelingFillingStarted":
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                fuelTypeIcon.setVisibility(View.VISIBLE);
                fuelTypeIcon.setImageResource(fuelType);
                titleText.setText(R.string.fuel_status_filling_title);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_main_fuel_pump_service_option_ready, 0, 0);
                subtitleText.setVisibility(View.GONE);
                break;

            // Both statuses end the session: polling stops, and the summary from
            // response.fuelSession is shown together with the back button.
            case "prepaidBalanceAdjusted":
            case "StatementReady":
                stopPolling();
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                fuelTypeIcon.setVisibility(View.GONE);
                titleText.setText(R.string.fuel_status_done_title);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_main_fuel_pump_successfully_finished_big, 0, 0);
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(R.string.fuel_status_done_subtitle);
                backButton.setVisibility(View.VISIBLE);

                sessionView.setVisibility(View.VISIBLE);
                sessionView.setFuelSession(response.fuelSession);

                break;

            case "Init":
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.fuel_status_initializing);
                progressBar.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
