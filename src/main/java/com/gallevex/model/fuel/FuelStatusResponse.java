/*
 * Parses the status reply of a fuelling session into a numeric status, messages, a reason code and
 * an embedded FuelSession that Gson reads as a nested object. parse returns a one-element list, or
 * null if reading fails.
 */
package com.gallevex.model.fuel;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FuelStatusResponse implements Serializable, Parseable<FuelStatusResponse>
{
    public int status;
    public String message;
    /**
     * Null when the reply carries no fuelSession object.
     */
    public FuelSession fuelSession;
    public String status_message;
    public String reasonCode;

    @Override
    public List<FuelStatusResponse> parse(String stringResponse)
    {
        List<FuelStatusResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final FuelStatusResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, FuelStatusResponse.class);
                result = new ArrayList<FuelStatusResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                Logger.logException(e);
            }
        }

        return result;
    }
}
