/*
 * Parses the car wash stations reply into a status string and a list of WwWashCarWashLocation, and
 * hands that list to callers through the CarWashStationsBaseResponse contract. parse returns a
 * one-element list holding the parsed object, or null when Gson throws.
 */
package com.gallevex.model.carwash.wwwash;

import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.CarWashStationsBaseResponse;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WwWashCarWashStationsResponse extends CarWashStationsBaseResponse
        implements Serializable, Parseable<WwWashCarWashStationsResponse>
{
    private static final long serialVersionUID = 1L;

    public String status;
    /**
     * Starts empty, so when the JSON has no locations key the list stays empty instead of null,
     * since Gson builds the object through the no-argument constructor.
     */
    public List<WwWashCarWashLocation> locations = new ArrayList<WwWashCarWashLocation>();


    public WwWashCarWashStationsResponse()
    {
    }

    @Override
    public List<? extends CarWashLocation> getLocations()
    {
        // Returns the live list, so changes a caller makes show up in this response.
        return locations;
    }

    @Override
    public List<WwWashCarWashStationsResponse> parse(String stringResponse)
    {
        List<WwWashCarWashStationsResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final WwWashCarWashStationsResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, WwWashCarWashStationsResponse.class);
                result = new ArrayList<WwWashCarWashStationsResponse>();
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
