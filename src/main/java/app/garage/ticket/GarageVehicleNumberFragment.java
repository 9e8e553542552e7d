/*
 * Asks the garage price service for a ticket by vehicle plate. The signed-in user's car plates
 * fill a spinner, followed by a custom-entry label; choosing that label reveals a text field for a
 * typed plate. With no saved cars the spinner is hidden and only the field is used. On submit the
 * field and spinner are disabled and the button shows progress until either callback restores
 * them. A status of 0 opens the pay screen; any other status shows the response's message in an
 * error dialog.
 */
package app.garage.ticket;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.view.LabeledSpinner;
import com.gallevex.view.MaterialLoadingButton;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GarageVehicleNumberFragment extends BaseFragment {

    public GarageOperator garageOperator;
    /**
     * The view fields are assigned in getChildView and read by the listeners created there.
     */
    public LabeledSpinner<String> carSpinner;
    public EditText ticketNoInput;
    public MaterialLoadingButton submitButton;
    public TextInputLayout customPlateLayout;
    /**
     * Serves both as the last spinner item and as the marker for the custom-entry choice; a saved
     * plate equal to this text would be treated as the custom entry.
     */
    public String defaultCarLabel;

    @Override
    public String getFragmentLogName() {
        return "GaragesEnterVehicleNumberFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultCarLabel = getString(R.string.garages_enter_vehicle_number_custom_number_auto_radio);
        garageOperator = (GarageOperator) getArguments().getSerializable("EXTRA_GarageOperator");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same "GaragesEnterTicketNo_" prefix as the ticket-number screen; only the
        // fragment log name tells the two apart.
        getHelper().getAnalytics().logScreenView("GaragesEnterTicketNo_" + garageOperator, getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);

    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garage_vehicle_numbers, container, false);

        ticketNoInput = view.findViewById(R.id.vehicle_no_input);
        submitButton = view.findViewById(R.id.vehicle_no_submit_button);
        carSpinner = view.findViewById(R.id.vehicle_no_spinner);
        customPlateLayout = view.findViewById(R.id.vehicle_no_custom_number);

        List<String> plates = new ArrayList<>();

        // For example, cars with plates A and B give the items [A, B, label], with A selected, so
        // the custom field starts hidden.
        if (GallevexData.getGallevexUser().carsStatus.size() > 0) {
            for (int i = 0; i < GallevexData.getGallevexUser().carsStatus.size(); i++) {
                plates.add(GallevexData.getGallevexUser().carsStatus.get(i).car_no);
            }

            plates.add(defaultCarLabel);
            carSpinner.setItems(plates);
            carSpinner.setSelectedPosition(0);
            customPlateLayout.setVisibility(View.GONE);
        } else {
            // With no cars only the spinner is hidden, so the custom layout keeps its visibility
            // from the layout file.
            carSpinner.setVisibility(View.GONE);
        }

        carSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int index, String item, boolean isInitialCall) {
                // Shows the typed-plate field only for the custom label; the isInitialCall flag is
                // not used.
                customPlateLayout.setVisibility(defaultCarLabel.equals(item) ? View.VISIBLE : View.GONE);

                // With the custom field showing, submit requires non-empty text; a saved plate can
                // always be submitted.
                if (customPlateLayout.getVisibility() == View.VISIBLE) {
                    submitButton.setEnabled(!TextUtils.isEmpty(ticketNoInput.getText().toString()));
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        ticketNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // NOP
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit whenever the text is non-empty, whichever spinner item is
                // selected.
                submitButton.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        TextView ticketLabel = view.findViewById(R.id.vehicle_number_label);
        ticketLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, GarageOperator.getGarageOperatorLogo(garageOperator));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the inputs so the plate cannot change while the request is in flight; both
                // callbacks unlock them.
                ticketNoInput.setEnabled(false);
                carSpinner.setEnabled(false);
                submitButton.showProgress(true);

                // typed number when there are no saved cars or the custom entry is selected, else the selected car
                String plate = (ticketNoInput.getVisibility() == View.VISIBLE) && carSpinner.getVisibility() == View.GONE ? ticketNoInput.getText().toString() : (ticketNoInput.getVisibility() == View.VISIBLE) && (carSpinner.getVisibility() == View.VISIBLE) && defaultCarLabel.equals(carSpinner.getSelectedItem()) ? ticketNoInput.getText().toString() : carSpinner.getSelectedItem();

                // Sends an empty ticket number and the chosen plate. For example, with B selected
                // the plate is B, and with the custom label selected and XY123 typed it is XY123.
                GallevexServices.getGaragesTicketPrice(garageOperator, "", plate, new GallevexServices.ParsedServiceListener() {
                    @Override
                    public void onServiceError(GallevexServices.Services service, GallevexServiceError errorResponse) {
                        if (hasValidContext()) {
                            ticketNoInput.setEnabled(true);
                            carSpinner.setEnabled(true);
                            submitButton.showProgress(false);
                            MessageDialogs.showErrorDialog(errorResponse, getActivity());
                        }
                    }

                    @Override
                    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
                        if (hasValidContext()) {
                            ticketNoInput.setEnabled(true);
                            carSpinner.setEnabled(true);
                            submitButton.showProgress(false);
                            // Only the first parsed item is used; an empty list would throw here.
                            GarageTicketResponse ticketResponse = (GarageTicketResponse) data.get(0);

                            if (ticketResponse.status == 0) {
                                getFragmentChanger().getHolder(GarageTicketPayFragment.class).show(ticketResponse);
                            } else {
                                // A non-zero status keeps the user on this screen and shows the
                                // server's message.
                                MessageDialogs.showErrorDialog(ticketResponse.message, getActivity());
                            }
                        }
                    }
                });
            }
        });

        return view;
    }
}
