/*
 * Shows the summary of the highway ticket chosen in the shared session data, asks the server for
 * its price, and lets the user buy it. The fragment is its own listener for both calls and tells
 * them apart by service type. The price reply stores the ticket id and unlocks buying, while the
 * buy reply leads to a success or an error screen. The buy button is enabled only by a price reply
 * without a status, so a purchase is never sent before ticketId has been set.
 */
package app.highway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.account.BackPressHandler;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.Ticket;
import com.gallevex.view.HighwayTicketDetailsView;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class SelectHighwaySummaryFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler {
    private Button buyButton;
    /**
     * Id returned by the price check; it is what the buy request sends and what the error screen
     * receives.
     */
    private int ticketId;

    private HighwayTicketDetailsView detailsView;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_highway_seleceted_ticket, container, false);

        buyButton = rootView.findViewById(R.id.btn_confirm);
        buyButton.setOnClickListener(buyClickListener);

        Button cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only opens the confirmation popup; this fragment stays on screen.
                new CancelHighwayTicketPopup().show(getParentFragmentManager(), "pgo_d_e");
            }
        });

        detailsView = rootView.findViewById(R.id.highway_ticket_details);
        detailsView.setData(GallevexData.getSelectHighwayData());

        // The price request starts as soon as the view is built, with loading shown and buying
        // blocked until its reply arrives.
        GallevexServices.checkPrice(GallevexData.getSelectHighwayData(), this);

        setLoading(true);
        buyButton.setEnabled(false);
        return rootView;
    }

    private View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled before sending so a second tap cannot start a second purchase; the reply
            // handlers turn it back on.
            buyButton.setEnabled(false);
            setLoading(true);


            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Highways_AcccessFrom_BuyTicket);

            GallevexServices.buyTicket(ticketId, SelectHighwaySummaryFragment.this);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("SelectHighwaySummary", getFragmentLogName());

        getMainActivity().removeToolbarElevation();
        setTitle(R.string.km_highway_summary_nav_title);

    }

    @Override
    public String getFragmentLogName() {
        return "SelectHighwaySummaryFragment";
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press is consumed here after popping one fragment.
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (hasValidContext()) {
            setLoading(false);
            // Only a failed purchase re-enables buying; a failed price check leaves the button
            // off, since there is no ticket id to buy.
            if (service == GallevexServices.Services.POST_BUY_TICKET) {
                buyButton.setEnabled(true);
            }
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> list) {
        // A reply after detach, or one without parsed data, is ignored and loading stays as it
        // was.
        if (!hasValidContext() || list == null) {
            return;
        }
        setLoading(false);

        Ticket ticket = (Ticket) list.get(0);
        switch (service) {
            case POST_CHECK_PRICE:
                // A non-empty status on the price reply is an error message from the server; the
                // price and ticket id stay unset.
                if (!TextUtils.isEmpty(ticket.status)) {
                    MessageDialogs.showErrorDialog(ticket.status, getActivity());
                } else {
                    detailsView.setPrice(ticket);
                    ticketId = ticket.ticketId;
                    buyButton.setEnabled(true);

                }
                break;
            case POST_BUY_TICKET:
                buyButton.setEnabled(true);
                if (!TextUtils.isEmpty(ticket.status)) { // The purchase failed
                    // The error screen receives the server's message and the ticket id under its
                    // two argument keys.
                    Fragment fragment = new HighwayTicketPurchaseErrorFragment();
                    Bundle args = new Bundle(2);
                    args.putString("HighwayTicketPurchaseErrorFragment_ErrorMessage", ticket.status);
                    args.putInt("HighwayTicketPurchaseErrorFragment_TicketNo", ticketId);

                    fragment.setArguments(args);
                    getFragmentChanger().showFragment(fragment, false);
                } else { // success
                    getFragmentChanger().showFragment(new HighwayTicketPurchaseSuccessFragment(), false);
                }
                break;
        }
    }

}
