/*
 * Shows a paid garage ticket as read-only, using the same layout as the pay screen. The ticket
 * comes from getParams in onCreate. The label shows the raw car number, or the ticket number if
 * there is none, without template text. Neither button gets a click handler and both are hidden,
 * so the screen has no actions.
 */
package app.garage.ticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.view.GaragesTicketInfoView;

public class PaidGarageTicketFragment extends BaseFragment<GarageTicketResponse, Void> {
//region Fields
    private GarageTicketResponse ticket;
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
        // The ticket must not be null, because onResume and getChildView dereference it.
        ticket = getParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics screen name has its own prefix, but the log name matches the pay screen's.
        getHelper().getAnalytics().logScreenView("PaidGarageTicketDetails_" + ticket.garageOperator, getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.garages_ticket_details_fragment, container, false);

        ticketInfoView = rootView.findViewById(R.id.ticketInfoView);
        ticketInfoView.initView(ticket);

        TextView ticketNo = rootView.findViewById(R.id.ticketNo);
        // Unlike the pay screen, the raw value is shown with no "{0}" template around it.
        if (!TextUtils.isEmpty(ticket.car_no)) {
            ticketNo.setText(ticket.car_no);
        }
        else {
            ticketNo.setText(ticket.ticket_number);
        }

        MaterialButton payButton = rootView.findViewById(R.id.garageTicketPayNow);
        // Both buttons are hidden and get no listeners, so taps cannot start a payment or
        // navigation.
        payButton.setVisibility(View.GONE);

        MaterialButton cancelButton = rootView.findViewById(R.id.garageTicketCancel);
        cancelButton.setVisibility(View.GONE);

        return rootView;
    }
//endregion
}
