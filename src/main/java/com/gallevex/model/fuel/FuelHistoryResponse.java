/*
 * Reads a fuel history reply whose top level is a JSON array of sessions, and wraps that list in a
 * FuelHistoryResponse returned as a one-element list, or null on error.
 */
package com.gallevex.model.fuel;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FuelHistoryResponse implements Serializable, Parseable<FuelHistoryResponse>
{

    public ArrayList<FuelSession> fuelSessions;

    @Override
    public List<FuelHistoryResponse> parse(String stringResponse)
    {
        List<FuelHistoryResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                // The anonymous TypeToken subclass keeps the FuelSession element type at runtime,
                // which a plain class literal would lose to erasure.
                final ArrayList<FuelSession> responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, new TypeToken<Collection<FuelSession>>()
                        {
                        }.getType());
                result = new ArrayList<FuelHistoryResponse>();
                // A fresh object is built because the JSON has no outer object to parse into.
                final FuelHistoryResponse res = new FuelHistoryResponse();
                res.fuelSessions = responseObject;
                result.add(res);
            }
            catch (final Exception e)
            {
                Logger.logException(e);
            }
        }
        return result;
    }
}
