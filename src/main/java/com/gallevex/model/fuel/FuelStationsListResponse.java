/*
 * Parses the fuel stations reply into a numeric status, a message and a list of StationsList
 * groups, each pairing a Key with its stations.
 */
package com.gallevex.model.fuel;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FuelStationsListResponse implements Serializable, Parseable<FuelStationsListResponse>
{
    public ArrayList<StationsList> stationsList;
    public int status;
    public String message;

    @Override
    public List<FuelStationsListResponse> parse(String stringResponse)
    {
        List<FuelStationsListResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final FuelStationsListResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, FuelStationsListResponse.class);
                result = new ArrayList<FuelStationsListResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                // Any read error, such as a status that is not a number, is logged and parse
                // returns null.
                Logger.logException(e);
            }
        }

        return result;
    }
}
