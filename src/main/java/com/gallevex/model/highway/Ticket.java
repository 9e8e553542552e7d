/*
 * Gson-mapped highway ticket as the server reports it, with times in epoch seconds. parse wraps
 * one JSON object in a one-element list; the other methods multiply those times by 1000 to get
 * milliseconds before comparing or formatting, and getVehicleName looks up a display name for the
 * plate among the current user's cars.
 */
package com.gallevex.model.highway;

import app.session.GallevexData;

import android.text.TextUtils;

import com.gallevex.model.user.CarStatus;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Ticket implements Serializable, Parseable<Ticket>
{
    private static final long serialVersionUID = 1L;

    public int ticketId;
    public String number;
    public String entry_gate;
    public String exit_gate;
    public String vehicle;
    public String highway;
    public long purchasedAt;
    public long valid_from;
    public long valid_until;
    public double amount;
    public double convenience_fee;
    public String status;
    public boolean is_paid;

    public long refund_until;
    /**
     * Refund flag kept as an int; only the value 1 counts as refunded in wasRefunded.
     */
    public int isRefunded;

    /**
     * Lazily filled cache for getVehicleName, where null means not looked up yet; it is not
     * transient, so a cached name travels with a serialized ticket.
     */
    private String mCarName;

    public Ticket()
    {

    }

    @Override
    public List<Ticket> parse(String jsonString)
    {
        List<Ticket> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                Ticket response = GallevexApplication.gson.fromJson(jsonString, Ticket.class);
                list = new ArrayList<>();
                list.add(response);
            }
            catch(Exception ex)
            {
                Logger.logException(ex);
                return null;
            }
        }
        return list;
    }

    public boolean canBeRefunded()
    {
        // Refundable only while the clock is before the deadline and no refund was recorded; for
        // example refund_until 1,700,000,000 s becomes 1,700,000,000,000 ms before the comparison.
        return System.currentTimeMillis() < (refund_until * 1000L) && !wasRefunded();
    }

    public String getRefundUntilDate()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(refund_until * 1000L));
    }

    public String getValidFromInfo()
    {
        return new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(valid_from * 1000L));
    }

    public String getValidToInfo()
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(valid_until * 1000L);

        return new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(cal.getTimeInMillis()));
    }

    public String getVehicleName()
    {
        if(TextUtils.isEmpty(vehicle))
        {
            // An empty plate short-circuits to an empty name and also caches it.
            mCarName = "";
            return "";
        }
        if (mCarName == null)
        {
            // Falls back to the raw plate when no car in the user's list has a matching car_no;
            // the first match wins and the result is cached for later calls.
            mCarName = vehicle;
            List<CarStatus> list = GallevexData.getGallevexUser().carsStatus;
            for (int i = 0; i < list.size(); i++)
            {
                if (vehicle.equals(list.get(i).car_no))
                {
                    mCarName = list.get(i).getFullName();
                    break;
                }
            }
        }
        return mCarName;
    }

    public boolean isActive()
    {
        return System.currentTimeMillis() < (valid_until * 1000L);
    }

    public boolean wasRefunded()
    {
        return isRefunded == 1;
    }
}
