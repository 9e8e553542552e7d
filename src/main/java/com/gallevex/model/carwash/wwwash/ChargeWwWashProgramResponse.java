/*
 * Holds the reply to a wash program charge: status, message, terms-of-service URL and flag, and
 * the new balance. parse reads the JSON string with the shared Gson instance into one object and
 * returns it in a one-element list, or null when reading fails.
 */
package com.gallevex.model.carwash.wwwash;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeWwWashProgramResponse implements Serializable, Parseable<ChargeWwWashProgramResponse>
{
    private static final long serialVersionUID = 1L;

    public String status;
    public String message;
    public String tos_url;            // Terms of service URL
    public int tos_checked;
    public float balance;             // New balance

    public boolean isStatusSuccess()
    {
        // Case-insensitive, so SUCCESS also passes; a null status returns false instead of
        // throwing.
        return "success".equalsIgnoreCase(status);
    }

    @Override
    public List<ChargeWwWashProgramResponse> parse(String stringResponse)
    {
        List<ChargeWwWashProgramResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final ChargeWwWashProgramResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, ChargeWwWashProgramResponse.class);
                result = new ArrayList<ChargeWwWashProgramResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                // Gson throws on malformed JSON; the exception is only logged and null is
                // returned.
                Logger.logException(e);
            }
        }
        return result;
    }
}
