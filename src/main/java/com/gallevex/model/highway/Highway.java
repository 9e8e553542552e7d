/*
 * Gson-mapped highway with its id, its gates and how many hours a ticket for it stays valid; parse
 * turns a JSON array of highways into a list, with Gson building the nested HighwayGate objects
 * along the way.
 */
package com.gallevex.model.highway;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Highway implements Serializable, Parseable<Highway>
{
    private static final long serialVersionUID = 1L;

    public String name;
    public int highway_id;

    public List<HighwayGate> gates;
    public int ticketValidNumberOfHours;

    public Highway()
    {

    }

    @Override
    public List<Highway> parse(String jsonString)
    {
        List<Highway> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                // Any Gson failure, such as malformed JSON or an object where an array is
                // expected, is logged and turns into a null result.
                list = GallevexApplication.gson.fromJson(jsonString, new TypeToken<ArrayList<Highway>>() {}.getType());

            }
            catch(Exception ex)
            {
                Logger.logException(ex);
                return null;
            }
        }

        return list;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
