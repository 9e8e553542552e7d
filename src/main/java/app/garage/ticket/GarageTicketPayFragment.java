/*
 * Shows a priced garage ticket and either pays it or leaves for the map. The ticket arrives
 * through getParams in onCreate, and onResume and getChildView both read it. A price of 0 records
 * the ticket as paid right away, and the button then moves to GarageExitQrCodeFragment. Any other
 * price hides the content behind a loading view and calls payGaragesTicketPrice. A success reply
 * with status 0 stores the paid info and pops back to ParkingMapFragment; a failure restores the
 * content and shows an error. The ticket field is replaced by the pay reply, so later reads see
 * that reply.
 */
package app.garage.ticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.ParkingMapFragment;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.utils.AppPreferences;
import com.gallevex.view.GaragesTicketInfoView;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class GarageTicketPayFragment extends BaseFragment<GarageTicketResponse, Void> {
//region Fields
    private GarageTicketResponse ticket;
    private ViewGroup loadingContainer;
    private ViewGroup contentContainer;
    private GaragesTicketInfoView ticketInfoView;
//endregion

//region BaseFragment
    @Override
    public String getFragmentLogName() {
        return "GaragesTicketDetailsFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ticket must not be null, because onResume and getChildView dereference it without a
        // check.
        ticket = getParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("GaragesTicketDetails_" + ticket.garageOperator, getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.garages_ticket_details_fragment, container, false);

        loadingContainer = rootView.findViewById(R.id.loadingContainer);
        contentContainer = rootView.findViewById(R.id.contentContainer);

        ticketInfoView = rootView.findViewById(R.id.ticketInfoView);
        // The info view is filled before hideEndOfParkingView below, so the end-of-parking part
        // stays hidden whatever initView shows.
        ticketInfoView.initView(ticket);


        TextView ticketNo = rootView.findViewById(R.id.ticketNo);
        // TextUtils.isEmpty treats null and "" alike, so the ticket number label is used whenever
        // there is no car number.
        if (!TextUtils.isEmpty(ticket.car_no)) {
            ticketNo.setText(getContext().getString(R.string.parking_car_no_is).replace("{0}", ticket.car_no));
        }
        else {
            ticketNo.setText(getContext().getString(R.string.ticket_no_is).replace("{0}", ticket.ticket_number));
        }

        ticketInfoView.hideEndOfParkingView();

        MaterialButton payButton = rootView.findViewById(R.id.garageTicketPayNow);

        // A free ticket needs no payment call, so the button is relabelled to continue instead.
        if (ticket.price == 0) {
            payButton.setText(R.string.ticket_continue);

            // This runs each time the view is built, not on click, and stores 0 as the time value,
            // whereas a real payment stores a value scaled to milliseconds.
            AppPreferences.setGaragesPaidInfo(ticket.garageOperator, ticket.ticket_number, 0L, getActivity());
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price is read at click time; after a rejected payment the ticket field holds
                // that reply, so its price decides this branch.
                if (ticket.price == 0) {
                    getFragmentChanger().showFragment(new GarageExitQrCodeFragment(), false);
                }
                else {
                    // Swapping to the loading view hides the pay button while the request runs, so
                    // it cannot be tapped twice.
                    loadingContainer.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.GONE);

                    //pay ticket
                    GallevexServices.payGaragesTicketPrice(ticket.garageOperator,  ticket.payment_id, ticket.price, new GallevexServices.ParsedServiceListener() {
                        @Override
                        public void onServiceError(GallevexServices.Services service, GallevexServiceError serviceError) {
                            // Skips all UI work if the fragment lost its context before the reply
                            // arrived.
                            if (hasValidContext()) {
                                loadingContainer.setVisibility(View.GONE);
                                contentContainer.setVisibility(View.VISIBLE);
                                MessageDialogs.showErrorDialog(serviceError, getActivity());
                            }
                        }

                        @Override
                        public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
                            if (hasValidContext()) {
                                // The field is overwritten before the status check, so both
                                // branches below use the server's reply.
                                ticket = (GarageTicketResponse) result.get(0);

                                if (ticket.status == 0) {
                                    // The time is multiplied by 1000 in long arithmetic, for
                                    // example 1800 becomes 1800000, so a large value cannot
                                    // overflow int range.
                                    AppPreferences.setGaragesPaidInfo(ticket.garageOperator, ticket.ticket_number, ticket.can_leave_until_time * 1000L, getActivity());

                                    //go to map
                                    getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
                                }
                                else {
                                    // Restores the content so the user can retry or cancel after
                                    // the error.
                                    loadingContainer.setVisibility(View.GONE);
                                    contentContainer.setVisibility(View.VISIBLE);
                                    MessageDialogs.showErrorDialog(ticket.message, getActivity());
                                }
                            }
                        }
                    });
                }
            }
        });

        MaterialButton cancelButton = rootView.findViewById(R.id.garageTicketCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without paying by popping the back stack to the map screen.
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });

        return rootView;
    }
//endregion

}
