/*
 * Shows why a ticket purchase failed and lets the user retry it. onCreate reads the error message
 * and ticket number from the arguments. The buy button disables itself, shows loading and calls
 * GallevexServices.buyTicket with this fragment as the listener. A returned Ticket with an empty
 * status counts as success and opens the success screen. A non-empty status or a service error
 * replaces the shown message and re-enables the button for another try. Exit and back both return
 * to the parking map.
 */
package app.highway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.Ticket;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;
import java.util.Objects;

public class HighwayTicketPurchaseErrorFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {
    public String errorMessage;
    public TextView errorText;
    public Button buyButton;
    /**
     * Read from arguments with getInt, so a missing key gives 0.
     */
    public int ticketNo;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highway_purchase_error, container, false);
        errorText = view.findViewById(R.id.error_message);
        errorText.setText(errorMessage);

        buyButton = view.findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buy the ticket again
                buyButton.setEnabled(false);
                setLoading(true);
                GallevexServices.buyTicket(ticketNo, HighwayTicketPurchaseErrorFragment.this);
            }
        });

        Button exitButton = view.findViewById(R.id.purchase_error_exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "HighwayTicketPurchaseErrorFragment";
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the error message...
        errorMessage = getArguments().getString("HighwayTicketPurchaseErrorFragment_ErrorMessage");
        ticketNo = getArguments().getInt("HighwayTicketPurchaseErrorFragment_TicketNo");
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("HighwayTicketPurchaseError", getFragmentLogName());
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
    }

    @Override
    public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
        if (hasValidContext()) {
            setLoading(false);
            // The server error replaces the original message, so the screen always shows the most
            // recent failure.
            errorText.setText(error.getErrorMessage());
            buyButton.setEnabled(true);
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services id, List<? extends Parseable> results) {
        if (hasValidContext() && (results != null)) {
            setLoading(false);
            Ticket ticket = (Ticket) results.get(0);
            // A non-empty status on the returned Ticket is failure text. The user stays on this
            // screen with the button enabled again.
            if (!TextUtils.isEmpty(ticket.status)) {
                setLoading(false);
                errorText.setText(ticket.status);
                buyButton.setEnabled(true);
            } else {
                // Success, show the purchase success screen
                getFragmentChanger().showFragment(new HighwayTicketPurchaseSuccessFragment(), false);
            }
        }
    }
}
