/*
 * Card that shows a highway ticket and is filled in one of two ways: setData previews a chosen
 * route before any ticket exists, and setTicketData shows an issued ticket. Both write the
 * vehicle, the entry and exit gates as "highway - gate", and the validity text. setPrice writes
 * the amount and the convenience fee; setTicketData calls it, and it can also be called on its own
 * once a price is known. The view keeps no data of its own, only the text and badge views it finds
 * in its inflated layout.
 */
package com.gallevex.view;

import app.session.GallevexData;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.highway.SelectHighwayData;
import com.gallevex.model.highway.Ticket;

public class HighwayTicketDetailsView extends LinearLayout {

    public TextView numberText;
    public TextView vehicleNameText;
    public TextView entryGateText;
    public TextView exitGateText;
    public TextView validFromText;
    public TextView validToText;
    public TextView amountText;
    public TextView statusText;
    public TextView convenienceFeeText;
    public TextView convenienceFeeLabel;
    
    public View inactiveBadge;
    public View activeBadge;

    public HighwayTicketDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_highway_ticket_details, this);

        numberText = findViewById(R.id.numberText);
        vehicleNameText = findViewById(R.id.vehicleNameText);
        entryGateText = findViewById(R.id.entryGateText);
        exitGateText = findViewById(R.id.exitGateText);
        validFromText = findViewById(R.id.validFromText);
        validToText = findViewById(R.id.validToText);

        amountText = findViewById(R.id.amountText);
        convenienceFeeLabel = findViewById(R.id.convenienceFeeLabel);
        convenienceFeeText = findViewById(R.id.convenienceFeeText);

        inactiveBadge = findViewById(R.id.highwayTicketInactiveBadge);
        activeBadge = findViewById(R.id.highwayTicketActiveBadge);

        statusText = findViewById(R.id.highwayTicketStatusText);
    }

    /**
     * Preview mode shows the amount as a question mark followed by the user's currency symbol
     * until setPrice supplies a real price. It hides the ticket number and the inactive badge, and
     * leaves the active badge and the status text unchanged.
     */
    public void setData(SelectHighwayData selectHighwayData) {
        vehicleNameText.setText(selectHighwayData.vehicle.getFullName());
        entryGateText.setText(selectHighwayData.highway + " - " + selectHighwayData.entryGate.name);
        exitGateText.setText(selectHighwayData.highway + " - " + selectHighwayData.exitGate.name);
        validFromText.setText(selectHighwayData.getValidFromInfo());
        validToText.setText(selectHighwayData.getValidToInfo());
        amountText.setText(" ? " + GallevexData.getGallevexUser().sysInformation.currencySymbol);

        inactiveBadge.setVisibility(View.GONE);
        numberText.setVisibility(View.GONE);
    }

    /**
     * The fee text is always set, but when the fee is zero or less the label and value become
     * INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    public void setPrice(Ticket ticket) {
        amountText.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(ticket.amount));
        convenienceFeeText.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(ticket.convenience_fee));
        if (ticket.convenience_fee > 0) {
            convenienceFeeLabel.setVisibility(View.VISIBLE);
            convenienceFeeText.setVisibility(View.VISIBLE);
        } else {
            convenienceFeeLabel.setVisibility(View.INVISIBLE);
            convenienceFeeText.setVisibility(View.INVISIBLE);
        }
    }

    public void setTicketData(Ticket ticket) {
        numberText.setText(ticket.number);
        vehicleNameText.setText(ticket.getVehicleName());
        entryGateText.setText(ticket.highway + " - " + ticket.entry_gate);
        exitGateText.setText(ticket.highway + " - " + ticket.exit_gate);
        validFromText.setText(ticket.getValidFromInfo());
        validToText.setText(ticket.getValidToInfo());

        // Exactly one badge is visible. The active badge shows only for an active ticket that was
        // not refunded; any other ticket, for example an active but refunded one, shows the
        // inactive badge.
        activeBadge.setVisibility(ticket.isActive() && !ticket.wasRefunded() ? View.VISIBLE : View.GONE);
        inactiveBadge.setVisibility(!ticket.isActive() || ticket.wasRefunded() ? View.VISIBLE : View.GONE);

        setPrice(ticket);

        // Any ticket that was not refunded is labeled as utilized, whether or not it is still
        // active.
        if (ticket.wasRefunded()) {
            statusText.setText(R.string.parking_details_status_refund);
        } else {
            statusText.setText(R.string.parking_details_status_utilized);
        }
    }

}
