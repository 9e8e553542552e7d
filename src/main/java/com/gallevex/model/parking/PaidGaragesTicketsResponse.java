/*
 * Wraps a JSON array of paid garage tickets in a single response object. parse has Gson read the
 * bare array into paidTickets and returns a one-element list holding that wrapper, or null after a
 * logged failure.
 */
package com.gallevex.model.parking;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaidGaragesTicketsResponse implements Serializable, Parseable<PaidGaragesTicketsResponse>
{
    public List<GarageTicketResponse> paidTickets;

    public PaidGaragesTicketsResponse()
    {

    }

    @Override
    public List<PaidGaragesTicketsResponse> parse(String jsonString)
    {
        List<PaidGaragesTicketsResponse> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                Type listType = new TypeToken<ArrayList<GarageTicketResponse>>()
                {
                }.getType();
                PaidGaragesTicketsResponse response = new PaidGaragesTicketsResponse();
                // Elements are built by Gson directly rather than through
                // GarageTicketResponse.parse, so each element's garageOperator is not derived from
                // its garage_operator string here.
                response.paidTickets = GallevexApplication.gson.fromJson(jsonString, listType);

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
