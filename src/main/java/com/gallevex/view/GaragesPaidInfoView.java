/*
 * A banner for a paid garage stay that shows how long the car may leave, using a time stored in
 * AppPreferences. Tapping the banner opens the garage exit QR code screen. Its hide button clears
 * the stored garage values and removes the banner.
 */
package com.gallevex.view;

import app.garage.ticket.GarageExitQrCodeFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.utils.AppPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GaragesPaidInfoView extends LinearLayout {

    public TextView timeToLeaveView;

    public GaragesPaidInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_garages_paid_info, this, true);
        findViewById(R.id.hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide view, reset pref
                AppPreferences.setGaragesPaidInfo(GarageOperator.UNDEFINED, "", 0L, getContext());
                setVisibility(GONE);
            }
        });
        timeToLeaveView = findViewById(R.id.time_to_leave);
        long timeToLeave = AppPreferences.getGaragesLeaveUntilTimeInMillis(getContext());
        setTimeToLeave(timeToLeave);
        // The cast inside assumes the view is hosted by MainActivityV2; any other context throws
        // ClassCastException on tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityV2) getContext()).getFragmentChanger()
                        .showFragment(new GarageExitQrCodeFragment(), false);
            }
        });
    }

    /**
     * A value above 0 is read as milliseconds, formatted as dd.MM.yyyy, HH:mm and put in place of
     * the {0} placeholder of can_leave_until; 0 or less hides the line.
     */
    public void setTimeToLeave(long timeToLeave) {
        if (timeToLeave > 0) {
            timeToLeaveView.setVisibility(VISIBLE);
            DateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());
            Date date = new Date(timeToLeave);
            timeToLeaveView.setText(getContext().getString(R.string.can_leave_until).replace("{0}", df.format(date)));
        } else {
            timeToLeaveView.setVisibility(GONE);
        }
    }
}
