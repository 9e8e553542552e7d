/*
 * Lets the user set the vehicle type and registration country of one car, then sends the update to
 * the server. The car comes as a serialized CarStatus in the arguments, and both spinners are
 * filled from session lists and preset from it. Confirm starts disabled and is turned on only by
 * updateConfirmEnabled. Sending hides the spinners and shows progress; the reply either restores
 * them with an error message or stores the returned user in the session, notifies the optional
 * listener and closes the dialog.
 */
package app.highway;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.BaseDialogFragment;
import app.session.GallevexData;

import com.gallevex.model.VehicleData;
import com.gallevex.model.VehicleType;
import com.gallevex.model.highway.CountryCode;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.view.LabeledSpinner;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class VehicleInfoDialog extends BaseDialogFragment implements GallevexServices.ParsedServiceListener {
    /**
     * Callback for the host, fired after the server has accepted the update and the session user
     * has been replaced.
     */
    public interface VehicleUpdateListener {
        public void onVehiclesUpdated();
    }

    /**
     * Car being edited; its current values preset the spinners and it is the base for the
     * VehicleData that is sent.
     */
    private CarStatus carStatus;
    private Button confirmButton;
    private ProgressBar progressBar;
    private LabeledSpinner<VehicleType> vehicleTypeSpinner;
    private LabeledSpinner<CountryCode> countrySpinner;
    private TextView errorText;
    private VehicleUpdateListener updateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot work without a car, so missing arguments fail at once in onCreate.
        if (getArguments() == null) {
            throw new IllegalArgumentException("Missing CarStatus data");
        }

        carStatus = (CarStatus) getArguments().getSerializable("pgo_carStatus");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_highway_vehicle_info, container, false);
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthPercent(90);
    }

    private void initViews(View materialView) {

        confirmButton = materialView.findViewById(R.id.btn_confirm);
        vehicleTypeSpinner = materialView.findViewById(R.id.car_type_spinner);
        vehicleTypeSpinner.setItems(GallevexData.vehicleTypes);

        if (!TextUtils.isEmpty(carStatus.getVehicleType())) {
            vehicleTypeSpinner.setSelectedItem(carStatus.getVehicleType());
        }

        // Each selection change rechecks whether confirm can be enabled.
        vehicleTypeSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<VehicleType>() {
            @Override
            public void onItemSelected(int position, VehicleType item, boolean fromUser) {
                updateConfirmEnabled();
            }
        });

        vehicleTypeSpinner.setSelectedItem(carStatus.getVehicleType());

        countrySpinner = materialView.findViewById(R.id.country_spinner);
        countrySpinner.setItems(GallevexData.countryCodes);

        if (!TextUtils.isEmpty(carStatus.getCountryCode())) {
            countrySpinner.setSelectedItem(carStatus.getCountryCode());
        }

        countrySpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<CountryCode>() {
            @Override
            public void onItemSelected(int position, CountryCode item, boolean fromUser) {
                updateConfirmEnabled();
            }
        });


        progressBar = materialView.findViewById(R.id.vehicle_info_progress);
        progressBar.setVisibility(View.GONE);

        errorText = materialView.findViewById(R.id.vehicle_info_error_msg);
        errorText.setVisibility(View.GONE);


        TextView plateTitle = materialView.findViewById(R.id.tv_plate_number);
        if (getArguments() != null) {
            plateTitle.setText(carStatus.getFullName());
        }

        // Starts disabled; only updateConfirmEnabled turns it on.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);

                // The spinners are hidden while the request runs, so the choice cannot change
                // until a reply arrives.
                countrySpinner.setVisibility(View.GONE);
                vehicleTypeSpinner.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);

                // The request is posted 200 ms later on this thread's Handler, after the progress
                // bar is shown; the spinner values are read when it runs.
                final Handler data = new Handler();
                data.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starts from the existing car data and overrides only the type and
                        // country code with the spinner choices.
                        VehicleData vehicleData = new VehicleData(carStatus);
                        vehicleData.vehicleType = vehicleTypeSpinner.getSelectedItem().type;

                        vehicleData.country_code = countrySpinner.getSelectedItem().country_code;

                        GallevexServices.updateVehicle(vehicleData, false, 0, VehicleInfoDialog.this);
                    }
                }, 200);

            }
        });

        Button btnCancel = materialView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateConfirmEnabled() {
        // Both spinners need a selection; if either is missing, confirm stays disabled.
        confirmButton.setEnabled(vehicleTypeSpinner.getSelectedItem() != null && countrySpinner.getSelectedItem() != null);
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("ProvideVehicleInfoPopup", "ProvideVehicleAdditionalInformationDialog");
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (!hasValidContext()) {
            return;
        }
        // On failure the spinners return along with the server's message, so the user can adjust
        // the choice and try again.
        progressBar.setVisibility(View.GONE);

        errorText.setVisibility(View.VISIBLE);
        errorText.setText(error.getErrorMessage());

        countrySpinner.setVisibility(View.VISIBLE);
        vehicleTypeSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> list) {
        if (!hasValidContext()) {
            return;
        }
        // The first parsed item is the updated user, which replaces the session user before the
        // listener runs.
        GallevexData.setGallevexUser((GallevexUser) list.get(0));

        // The listener is optional; without one the dialog just closes.
        if (updateListener != null) {
            updateListener.onVehiclesUpdated();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Only a listener set before the update reply arrives is notified.
     */
    public void setListener(VehicleUpdateListener mListener) {
        this.updateListener = mListener;
    }
}
