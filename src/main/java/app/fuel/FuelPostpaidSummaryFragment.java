/*
 * Shows the selected station, pump and product, and asks for the pump status on each resume. A
 * pump that can start refueling or is filling swaps the status text for the loading container. A
 * pump ready for payment opens FuelPostpaidConfirmFragment with the reply's amount plus this
 * screen's station, pump and product. Errors end loading and show a dialog, and the confirm button
 * only pops this fragment.
 */
package app.fuel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.fragments.fuel.SelectedFuelData;
import com.gallevex.fragments.fuel.postpaid.SelectedFuelTypePostpaidInputData;
import com.gallevex.model.fuel.PumpStatusResponse;
import com.gallevex.view.SelectedFuelView;
import com.belnenor.pangousa.app.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.MessageDialogs;

import java.util.List;

public class FuelPostpaidSummaryFragment extends BaseFragment<SelectedFuelData, Void> implements GallevexServices.ParsedServiceListener {
    public MaterialButton confirmButton;
    public ViewGroup loadingContainer;
    public TextView statusText;
    public SelectedFuelData inputData;

    @Override
    public String getFragmentLogName() {
        return "FuelPostpaidSummary";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputData = getParams();
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_postpaid_status, container, false);

        SelectedFuelView layout = (SelectedFuelView) view.findViewById(R.id.fuel_status_selected_fuel);
        layout.setData(inputData.station, inputData.pump, inputData.product);
        statusText = (TextView) view.findViewById(R.id.fuel_status_text);
        statusText.setVisibility(View.VISIBLE);

        loadingContainer = (ViewGroup) view.findViewById(R.id.fuel_status_loading_container);
        // Hidden at start; only a refueling or filling pump status shows it.
        loadingContainer.setVisibility(View.GONE);

        confirmButton = (MaterialButton) view.findViewById(R.id.fuel_status_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().popFragment();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the confirm screen, so the status is
        // fetched again each time the screen becomes visible.
        setLoading(true);
        GallevexServices.getPumpStatus(inputData.station.stationId, inputData.pump.number, this);
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> info) {
        // A reply arriving after the screen was left or while it is being removed changes nothing.
        if (!hasValidContext() || info == null || isRemoving()) {
            return; //ignore successful response if we are not ready
        }
        setLoading(false);
        switch (service) {
            case POST_GetPumpStatus:
                PumpStatusResponse response = ((PumpStatusResponse) info.get(0));
                // Every status reply shows the raw pump state in a short toast.
                Toast.makeText(getActivity(), "State: " + response.state, Toast.LENGTH_SHORT).show();
                // Refueling or filling is checked before payment readiness; a state matching none
                // of the checks leaves the views as they are.
                if (response.canStartRefueling() || response.isFilling()) {
                    statusText.setVisibility(View.GONE);
                    loadingContainer.setVisibility(View.VISIBLE);
                } else if (response.canStartPaying()) {
                    SelectedFuelTypePostpaidInputData selectedFuelTypePostpaidInputData = new SelectedFuelTypePostpaidInputData();
                    // The amount comes from the pump reply, while station, pump and product are
                    // carried over from this screen's input.
                    selectedFuelTypePostpaidInputData.amount = response.amount;
                    selectedFuelTypePostpaidInputData.station = inputData.station;
                    selectedFuelTypePostpaidInputData.pump = inputData.pump;
                    selectedFuelTypePostpaidInputData.product = inputData.product;
                    getMainFragmentChanger().getHolder(FuelPostpaidConfirmFragment.class).show(selectedFuelTypePostpaidInputData);
                }
                break;
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError errorInfo) {
        // As with success replies, an error arriving without a valid context is dropped before
        // touching the views.
        if (!hasValidContext()) {
            return; //ignore error response if we are not ready
        }
        setLoading(false);
        MessageDialogs.showErrorDialog(errorInfo.getErrorMessage(), getActivity());
    }
}
