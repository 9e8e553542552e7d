/*
 * Lets the user type or correct a garage ticket number for one operator and asks the price service
 * about it. onCreate reads the ticket number, ticket QR code and operator from arguments. On
 * submit the button shows progress and getGaragesTicketPrice is called with the typed number and
 * an empty plate. A status of 0 hands the response to the pay screen's holder; any other status
 * opens GarageTicketNotRecognizedFragment carrying the typed number, the original QR code and the
 * operator. Back presses pop this screen and are reported as handled.
 */
package app.garage.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.BackPressHandler;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.view.MaterialLoadingButton;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class GarageTicketNoFragment extends BaseFragment implements BackPressHandler {

    public GarageOperator garageOperator;
    /**
     * Prefills the input; it is "" when the argument is missing.
     */
    public String ticketNo;
    /**
     * Not shown on screen; it is only forwarded to the not-recognized screen.
     */
    public String ticketQrCode;

    @Override
    public String getFragmentLogName() {
        return "GaragesEnterTicketNoFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketNo = getArguments().getString("EXTRA_TicketNo", "");
        ticketQrCode = getArguments().getString("EXTRA_TicketQRCode", "");
        // Cast from the serialized argument; it is used for analytics, the logo and the service
        // call.
        garageOperator = (GarageOperator) getArguments().getSerializable("EXTRA_GarageOperator");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The operator is appended through string conversion, so each operator gets its own screen
        // name.
        getHelper().getAnalytics().logScreenView("GaragesEnterTicketNo_" + garageOperator, getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);

    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garage_ticket_no, container, false);

        final EditText ticketNoInput = view.findViewById(R.id.ticket_no_input);
        ticketNoInput.setText(ticketNo);

        TextView ticketLabel = view.findViewById(R.id.ticket_label);
        // Puts the operator's logo as the bottom compound drawable of the label.
        ticketLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, GarageOperator.getGarageOperatorLogo(garageOperator));

        final MaterialLoadingButton submitButton = view.findViewById(R.id.ticket_no_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitButton.showProgress(true);

                // Passes an empty string as the plate; GarageVehicleNumberFragment calls the same
                // service with an empty ticket number and a plate instead.
                GallevexServices.getGaragesTicketPrice(garageOperator, ticketNoInput.getText().toString(), "", new GallevexServices.ParsedServiceListener() {
                    @Override
                    public void onServiceError(GallevexServices.Services service, GallevexServiceError errorResponse) {
                        // The reply can arrive after the fragment is detached, so UI work happens
                        // only while the context is still valid.
                        if (hasValidContext()) {
                            submitButton.showProgress(false);
                            MessageDialogs.showErrorDialog(errorResponse, getActivity());
                        }
                    }

                    @Override
                    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
                        if (hasValidContext()) {
                            submitButton.showProgress(false);
                            // Takes only the first parsed item; an empty list would throw
                            // IndexOutOfBoundsException here.
                            GarageTicketResponse ticketResponse = (GarageTicketResponse) data.get(0);

                            if (ticketResponse.status == 0) {
                                getFragmentChanger().getHolder(GarageTicketPayFragment.class).show(ticketResponse);
                            } else {
                                Fragment fragment = new GarageTicketNotRecognizedFragment();
                                Bundle arguments = new Bundle(3);

                                // Forwards the current input text, not the ticketNo argument, so
                                // the user's edits carry over.
                                arguments.putString("EXTRA_TicketNo", ticketNoInput.getText().toString());
                                arguments.putString("EXTRA_TicketQRCode", ticketQrCode);
                                arguments.putSerializable("EXTRA_GarageOperator", garageOperator);

                                fragment.setArguments(arguments);

                                getFragmentChanger().showFragment(fragment, false);
                            }
                        }
                    }
                });
            }
        });

        return view;
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        // Returning true tells the caller the back press was consumed after popping.
        return true;
    }
}
