/*
 * Fills a garage ticket summary from a GarageTicketResponse: car number, entry and end times,
 * payment time and amount, parking duration and fees. initView must be called first, because it
 * stores the ticket that hideEndOfParkingView later reads. Time fields are multiplied by 1000
 * before being formatted as dd.MM.yyyy, HH:mm. A zero or missing value hides that label and value,
 * or the whole row when both of its values are zero.
 */
package com.gallevex.view;

import app.session.GallevexData;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.parking.GarageTicketResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GaragesTicketInfoView extends LinearLayout {

    /**
     * Set by initView; until then it is null, and hideEndOfParkingView then hides the end-time
     * line.
     */
    public GarageTicketResponse ticket;

    public GaragesTicketInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_garages_ticket_info, this);
    }

    /**
     * With a positive can_leave_until_time, relabels the end line as ticket_valid_until and shows
     * that time, replacing any leave_time written by initView; otherwise, or with no ticket, it
     * hides the end label and value.
     */
    public void hideEndOfParkingView() {
        if (ticket != null && ticket.can_leave_until_time > 0) {
            // No locale is passed, so the date is formatted in the default locale.
            DateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
            Date date = new Date(ticket.can_leave_until_time * 1000);
            TextView endOfParkingLabel = findViewById(R.id.label_end_parking_time);
            endOfParkingLabel.setText(R.string.ticket_valid_until);
            TextView endOfParkingView = findViewById(R.id.end_parking_time);
            endOfParkingView.setText(df.format(date));
        } else {
            findViewById(R.id.label_end_parking_time).setVisibility(GONE);
            findViewById(R.id.end_parking_time).setVisibility(GONE);
        }
    }

    /**
     * ticket must not be null; its fields are read without a check.
     */
    public void initView(GarageTicketResponse ticket) {
        this.ticket = ticket;
        ViewGroup carNoRow = findViewById(R.id.row_car_no);
        if (TextUtils.isEmpty(ticket.car_no)) {
            carNoRow.setVisibility(GONE);
        } else {
            carNoRow.setVisibility(VISIBLE);
            TextView carNoValue = findViewById(R.id.car_no);
            carNoValue.setText(ticket.car_no);
        }

        DateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm");

        TextView startParkingView = findViewById(R.id.start_parking_time);
        if (ticket.entry_time > 0) {
            startParkingView.setText(df.format(new Date(ticket.entry_time * 1000)));
        } else {
            findViewById(R.id.label_start_parking_time).setVisibility(GONE);
            startParkingView.setVisibility(GONE);
        }

        TextView endParkingView = findViewById(R.id.end_parking_time);
        // The end line prefers leave_time. Without it, a positive can_leave_until_time is shown
        // under the ticket_valid_until label, and with neither, the end label and value are
        // hidden.
        if (ticket.leave_time > 0) {
            endParkingView.setText(df.format(new Date(ticket.leave_time * 1000)));
        } else if (ticket.can_leave_until_time > 0) {
            Date date = new Date(ticket.can_leave_until_time * 1000);
            TextView endOfParkingLabel = findViewById(R.id.label_end_parking_time);
            endOfParkingLabel.setText(R.string.ticket_valid_until);
            endParkingView.setText(df.format(date));
        } else {
            findViewById(R.id.label_end_parking_time).setVisibility(GONE);
            endParkingView.setVisibility(GONE);
        }
        // The parking time row is hidden when both entry_time and leave_time are 0, whatever
        // can_leave_until_time holds.
        if (ticket.entry_time == 0 && ticket.leave_time == 0) {
            View parkingTimeRow = findViewById(R.id.row_parking_time);
            parkingTimeRow.setVisibility(GONE);

        }

        TextView paymentTimeView = findViewById(R.id.payment_time);
        if (ticket.paid_time > 0) {
            paymentTimeView.setText(df.format(new Date(ticket.paid_time * 1000)));
        } else {
            findViewById(R.id.label_payment_time).setVisibility(GONE);
            paymentTimeView.setVisibility(GONE);
        }

        TextView paymentAmountView = findViewById(R.id.payment_amount);
        // The price, like the fees below, is formatted with the session user's currency symbol
        // rather than a currency taken from the ticket.
        paymentAmountView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(ticket.price));

        TextView parkingDurationView = findViewById(R.id.parking_duration);
        if (ticket.parking_duration > 0) {
            // Appending an empty string turns whatever getFormattedDuration returns into a String.
            parkingDurationView.setText(ticket.getFormattedDuration(getContext()) + "");
        } else {
            findViewById(R.id.label_payment_time).setVisibility(GONE);
            parkingDurationView.setVisibility(GONE);
        }
        // The paid-since row disappears only when both parking_duration and paid_time are 0.
        if (ticket.parking_duration == 0 && ticket.paid_time == 0) {
            View paidSinceRow = findViewById(R.id.row_paid_since);
            paidSinceRow.setVisibility(GONE);
        }


        TextView convenienceFeeView = findViewById(R.id.convenience_fee);
        TextView convenienceFeeValueView = findViewById(R.id.convenience_fee_value);
        TextView surchargeFeeView = findViewById(R.id.surcharge_fee);
        TextView surchargeFeeValueView = findViewById(R.id.surcharge_fee_value);
        ViewGroup chargesRow = findViewById(R.id.row_charges);
        // With both fees at 0 the whole charges row is hidden. Otherwise each fee's label and
        // value are shown or hidden separately, so a ticket with only a surcharge shows just that
        // line.
        if (ticket.convenience_fee == 0 && ticket.payment_surcharge == 0) {
            chargesRow.setVisibility(GONE);
        } else {
            chargesRow.setVisibility(VISIBLE);
            if (ticket.convenience_fee == 0) {
                convenienceFeeView.setVisibility(GONE);
                convenienceFeeValueView.setVisibility(GONE);
            } else {
                convenienceFeeView.setVisibility(VISIBLE);
                convenienceFeeValueView.setVisibility(VISIBLE);
                convenienceFeeValueView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(ticket.convenience_fee));
            }
            if (ticket.payment_surcharge == 0) {
                surchargeFeeView.setVisibility(GONE);
                surchargeFeeValueView.setVisibility(GONE);
            } else {
                surchargeFeeView.setVisibility(VISIBLE);
                surchargeFeeValueView.setVisibility(VISIBLE);
                surchargeFeeValueView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(ticket.payment_surcharge));
            }
        }
    }
}
