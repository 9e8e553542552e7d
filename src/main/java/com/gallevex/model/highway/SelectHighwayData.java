/*
 * Mutable, serializable holder for a highway ticket being chosen: highway, entry and exit gates,
 * vehicle, start time in milliseconds and validity in hours. The getters format startDate with
 * SimpleDateFormat in the device's default time zone, and clearPrePaidData resets the choice while
 * keeping vehicleHighways.
 */
package com.gallevex.model.highway;

import com.gallevex.model.user.CarStatus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectHighwayData implements Serializable
{
    private static final long serialVersionUID = 2L;

    public String highway;

    public HighwayGate entryGate;
    public HighwayGate exitGate;
    public CarStatus vehicle;
    public List<String> vehicleHighways = new ArrayList<>();
    public long startDate;
    public int ticketValidForHours;

    public SelectHighwayData()
    {

    }

    public void clearPrePaidData()
    {
        highway = null;
        entryGate = null;
        exitGate = null;
        vehicle = null;
        startDate = 0;
        ticketValidForHours = 0;
    }

    public String getFormattedDate()
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(startDate));
    }

    public String getFormattedTime()
    {
        return new SimpleDateFormat("HH:mm").format(new Date(startDate));
    }

    public String getValidFromInfo()
    {
        return new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(startDate));
    }

    public String getValidToInfo()
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDate);
        // The end time is startDate plus ticketValidForHours on the calendar; for example a start
        // at 22:30 with 3 hours formats as 01:30 of the next day.
        cal.add(Calendar.HOUR, ticketValidForHours);

        return new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(cal.getTimeInMillis()));
    }
}
