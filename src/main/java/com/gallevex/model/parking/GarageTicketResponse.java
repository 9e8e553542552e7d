/*
 * Gson-mapped garage parking ticket with entry, leave, paid and leave-by times, price parts, plate
 * and location. parse reads one JSON object and then turns the raw garage_operator string into the
 * GarageOperator enum, so callers read garageOperator rather than the private string; the result
 * is wrapped in a one-element list, or null after a logged failure.
 */
package com.gallevex.model.parking;

import android.content.Context;
import android.text.TextUtils;

import com.gallevex.fragments.garages.GarageOperator;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;
import app.ui.ParkingTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GarageTicketResponse implements Serializable, Parseable<GarageTicketResponse>
{
    private static final long serialVersionUID = 1L;

    public String message;
    public long entry_time;
    public long leave_time;

    public String ticket_number;
    public int status;
    public String car_no;
    public String location_name;
    public String city;
    public int payment_id;

    public double price;
    public double payment_surcharge;

    public long parking_duration;

    public long paid_time;
    public long can_leave_until_time;

    public double convenience_fee;
    /**
     * Raw operator name as sent by the server; Gson fills it even though it is private, and parse
     * derives garageOperator from it.
     */
    private String garage_operator;
    public GarageOperator garageOperator;

    public GarageTicketResponse()
    {

    }

    public String getFormattedDuration(Context context)
    {
        // The long duration is narrowed to int before being handed with the Context to
        // ParkingTypeUtils.formatTime.
        return ParkingTypeUtils.formatTime((int) parking_duration, context);
    }

    @Override
    public List<GarageTicketResponse> parse(String jsonString)
    {
        List<GarageTicketResponse> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                GarageTicketResponse response = GallevexApplication.gson.fromJson(jsonString, GarageTicketResponse.class);
                // An empty or missing name leaves garageOperator null, an unknown one gives
                // UNDEFINED. A null response throws here, and the catch returns null.
                if(!TextUtils.isEmpty(response.garage_operator))
                {
                    try
                    {
                        // valueOf needs an exact, case-sensitive match of a constant name; for
                        // example "undefined" in lowercase does not match UNDEFINED, throws, and
                        // lands in the catch below.
                        response.garageOperator = GarageOperator.valueOf(response.garage_operator);
                    }
                    catch(IllegalArgumentException e)
                    {
                        Logger.logException(e);
                        response.garageOperator = GarageOperator.UNDEFINED;
                    }
                }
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


}
