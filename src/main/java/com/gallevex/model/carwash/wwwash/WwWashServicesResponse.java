/*
 * Parses the wash services reply into a status and a list of WwWashService entries, then filters
 * that list. parse must run first; getActiveServices reads Services from the object parse
 * returned.
 */
package com.gallevex.model.carwash.wwwash;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WwWashServicesResponse implements Serializable, Parseable<WwWashServicesResponse>
{
    private static final long serialVersionUID = 1L;

    public String status;  // OK

    public List<WwWashService> Services;

    public boolean isStatusOk()
    {
        // Exact match only, so ok in lower case or a null status is not OK.
        return "OK".equals(status);
    }

    @Override
    public List<WwWashServicesResponse> parse(String stringResponse)
    {
        List<WwWashServicesResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final WwWashServicesResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, WwWashServicesResponse.class);
                result = new ArrayList<WwWashServicesResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                Logger.logException(e);
            }
        }
        return result;
    }

    /**
     * Builds a new list of the services whose Active flag is true, in their original order;
     * Services must not be null, since size() is called on it directly. For example, three
     * services flagged true, false, true yield a list of the first and third.
     */
    public List<WwWashService> getActiveServices()
    {
        final List<WwWashService> activeServices = new ArrayList<WwWashService>();
        for (int pos = 0; pos < Services.size(); pos++)
        {
            if (Services.get(pos).Active)
            {
                activeServices.add(Services.get(pos));
            }
        }
        return activeServices;
    }
}
