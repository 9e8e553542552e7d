/*
 * Parses the reply to starting a prepaid refuelling into a message and a session id. parse locks
 * the shared Gson instance, reads the string and returns a one-element list, or null after logging
 * any exception.
 */
package com.gallevex.model.fuel;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrepaidRefuelingResponse implements Serializable, Parseable<PrepaidRefuelingResponse>
{
    public String message;
    public String session_id;

    @Override
    public List<PrepaidRefuelingResponse> parse(String stringResponse)
    {
        List<PrepaidRefuelingResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final PrepaidRefuelingResponse responseObject = GallevexApplication.gson.fromJson(stringResponse,
                        PrepaidRefuelingResponse.class);
                result = new ArrayList<PrepaidRefuelingResponse>();
                // If Gson returns null for the input, the list holds one null element.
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
