/*
 * Holds the reply to a self-service wash charge, with the same fields as the program charge reply.
 * parse locks the Gson instance shared by every parse method here, so only one of them
 * deserializes at a time, and returns a one-element list or null.
 */
package com.gallevex.model.carwash.wwwash;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeWwWashSelfServiceResponse implements Serializable, Parseable<ChargeWwWashSelfServiceResponse>
{
    private static final long serialVersionUID = 1L;

    public String status;
    public String message;
    public String tos_url;            // Terms of service URL
    public int tos_checked;
    public float balance;             // New balance

    public boolean isStatusSuccess()
    {
        // Matches success in any letter case; a null status gives false.
        return "success".equalsIgnoreCase(status);
    }

    @Override
    public List<ChargeWwWashSelfServiceResponse> parse(String stringResponse)
    {
        List<ChargeWwWashSelfServiceResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final ChargeWwWashSelfServiceResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, ChargeWwWashSelfServiceResponse.class);
                result = new ArrayList<ChargeWwWashSelfServiceResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                // Caught here so a bad reply never escapes parse; callers must check for null.
                Logger.logException(e);
            }
        }
        return result;
    }
}
