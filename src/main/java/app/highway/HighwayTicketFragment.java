/*
 * Shows one ticket and lets the user request a refund. onCreate takes the Ticket from getParams(),
 * and getChildView binds it into HighwayTicketDetailsView. The refund button is shown only when
 * the ticket can be refunded, and it opens RefundTicketDialog with the ticket number. As a
 * ParsedServiceListener, the fragment handles the POST_REFUND_HIGHWAY_TICKET result: an empty
 * status means success, so it shows a snackbar and closes the screen; any other status is shown as
 * an error. Service errors re-enable the buttons, stop the loading state and show the error
 * message.
 */
package app.highway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.BackPressHandler;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.RefundTicketResponse;
import com.gallevex.model.highway.Ticket;
import com.gallevex.view.HighwayTicketDetailsView;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class HighwayTicketFragment extends BaseFragment<Ticket, Void> implements BackPressHandler, GallevexServices.ParsedServiceListener {
    /**
     * Set in onCreate, which runs before getChildView, so the view code below can read it
     * directly.
     */
    public Ticket ticket;
    public HighwayTicketDetailsView ticketDetails;
    public Button refundButton;
    public Button closeButton;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highway_prepaid_ticket, container, false);
        ticketDetails = view.findViewById(R.id.ticket_data_view);
        ticketDetails.setTicketData(ticket);

        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().popFragment();
            }
        });

        refundButton = view.findViewById(R.id.refund_btn);
        // Visibility depends on canBeRefunded(), but the label is still built, so
        // getRefundUntilDate() is called even when the button is hidden.
        refundButton.setVisibility(ticket.canBeRefunded() ? View.VISIBLE : View.GONE);
        // Two-line label: the refund caption, then the date up to which a refund is allowed.
        refundButton.setText(getString(R.string.highway_refund_button_text) + "\n" + ticket.getRefundUntilDate());
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the refund dialog for this ticket
                RefundTicketDialog refundTicketDialog = new RefundTicketDialog();
                Bundle extras = new Bundle(1);
                // The key must match the one RefundTicketDialog reads from its arguments.
                extras.putString("RefundHighwayTicketDialog.TicketNo", ticket.number);
                refundTicketDialog.setArguments(extras);
                refundTicketDialog.show(getParentFragmentManager(), "pgo_d_g");
            }
        });
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "HighwayTicketFragment";
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = getParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("HighwayTicket", getFragmentLogName());
    }

    @Override
    public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
        // hasValidContext() keeps a late callback from touching views or getActivity() after the
        // fragment is gone.
        if (hasValidContext()) {
            closeButton.setEnabled(true);
            refundButton.setEnabled(true);
            setLoading(false);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services id, List<? extends Parseable> results) {
        if (hasValidContext() && (results != null)) {
            switch (id) {
                case POST_REFUND_HIGHWAY_TICKET: {
                    // The refund response is taken as the first element of results.
                    RefundTicketResponse response = (RefundTicketResponse) results.get(0);
                    setLoading(false);
                    closeButton.setEnabled(true);
                    refundButton.setEnabled(true);
                    // An empty or null status means success. A non-empty status is the server's
                    // failure text, shown as-is.
                    if (TextUtils.isEmpty(response.status)) {
                        // Show refund complete message
                        getMainActivity().showShortSnackBar(getActivity().getString(R.string.highway_ticket_refund_completed));
                        getFragmentChanger().popFragment();
                    } else {
                        // Show the error message
                        MessageDialogs.showErrorDialog(response.status, getActivity());
                    }
                }
                break;
            }
        }
    }
}
