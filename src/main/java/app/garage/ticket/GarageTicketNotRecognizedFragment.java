/*
 * Shows the screen for a garage ticket that was not recognized, and offers two ways forward: retry
 * the price lookup or switch to manual entry. onCreate copies the ticket number, QR code and
 * garage operator out of the arguments, and both button handlers read these fields. Retrying calls
 * getGaragesTicketPrice. A status of 0 hands the response to GarageTicketPayFragment; any other
 * outcome shows an error dialog. Manual entry rebuilds the same three arguments for
 * GarageTicketNoFragment, so the arguments must be set before the fragment is created.
 */
package app.garage.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.view.MaterialLoadingButton;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class GarageTicketNotRecognizedFragment extends BaseFragment {
//region Fields
    private String ticketNo;
    private String ticketQrCode;
    private GarageOperator garageOperator;
//endregion

    //region BaseFragment
    @Override
    public String getFragmentLogName() {
        return "GaragesTicketNotRecognizedFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to an empty string, so the message text and the service call get
        // "" rather than null; getArguments() itself must not be null here.
        ticketNo = getArguments().getString("EXTRA_TicketNo", "");
        ticketQrCode = getArguments().getString("EXTRA_TicketQRCode", "");
        // The operator is cast without a check, so it is null when the extra is absent.
        garageOperator = (GarageOperator) getArguments().getSerializable("EXTRA_GarageOperator");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The operator is joined to the screen name through string concatenation, so each operator
        // logs under its own name, and a null operator logs as "..._null".
        getHelper().getAnalytics().logScreenView("GaragesTicketNotRecognized_" + garageOperator, getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.garages_ticket_not_recognized_fragment, container, false);

        TextView msgText = rootView.findViewById(R.id.ticketText);
        // The literal "{0}" token in the string resource is replaced by the ticket number; an
        // empty number simply removes the token.
        msgText.setText(getString(R.string.ticket_is_not_valid).replace("{0}", ticketNo));

        MaterialLoadingButton searchAgain = rootView.findViewById(R.id.garageTicketSearchAgain);
        searchAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress starts before the request, and both callbacks turn it off again.
                searchAgain.showProgress(true);

                //Get ticket price
                GallevexServices.getGaragesTicketPrice(garageOperator,  ticketNo, "", ticketQrCode, new GallevexServices.ParsedServiceListener() {
                    @Override
                    public void onServiceError(GallevexServices.Services services, GallevexServiceError serviceError) {
                        // The reply arrives asynchronously, so the UI and getActivity() are
                        // touched only while the fragment still has a valid context.
                        if (hasValidContext()) {
                            searchAgain.showProgress(false);
                            MessageDialogs.showErrorDialog(serviceError, getActivity());
                        }
                    }

                    @Override
                    public void onServiceSuccess(GallevexServices.Services services, List<? extends Parseable> list) {
                        if (hasValidContext()) {
                            searchAgain.showProgress(false);

                            // Only the first parsed item is used, cast to the ticket response
                            // type.
                            GarageTicketResponse response = (GarageTicketResponse)list.get(0);
                            // Status 0 means the ticket was found; any other status shows the
                            // message the server sent back.
                            if (response.status == 0) {
                                //ticket found, display ticket
                                getFragmentChanger().getHolder(GarageTicketPayFragment.class).show(response);
                            }
                            else {
                                //show message
                                MessageDialogs.showErrorDialog(response.message, getActivity());
                            }
                        }
                    }
                });
            }
        });

        MaterialButton cancel = rootView.findViewById(R.id.garageTicketEnterManually);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the same three values under the same keys this fragment read in
                // onCreate, so the manual screen starts with what was already known.
                Fragment manualTicketFragment = new GarageTicketNoFragment();
                // The initial capacity of 3 matches the three extras put below.
                Bundle manualArguments = new Bundle(3);
                manualArguments.putString("EXTRA_TicketNo", ticketNo);
                manualArguments.putString("EXTRA_TicketQRCode", ticketQrCode);
                manualArguments.putSerializable("EXTRA_GarageOperator", garageOperator);
                manualTicketFragment.setArguments(manualArguments);
                getFragmentChanger().showFragment(manualTicketFragment, true);
            }
        });

        return rootView;
    }
    //endregion
}
