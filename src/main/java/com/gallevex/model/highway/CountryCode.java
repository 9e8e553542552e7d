/*
 * Gson-mapped record of a country's name and code; parse reads a JSON array of such objects into a
 * list, and toString yields just the name for display.
 */
package com.gallevex.model.highway;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryCode implements Serializable, Parseable<CountryCode>
{
    private static final long serialVersionUID = 1L;

    public String name;
    public String country_code;

    public CountryCode()
    {

    }

    @Override
    public List<CountryCode> parse(String jsonString)
    {
        List<CountryCode> list;
        // Every parser locks the shared GallevexApplication.gson, so parses run one at a time.
        synchronized (GallevexApplication.gson)
        {
            try
            {
                // The anonymous TypeToken carries the generic ArrayList<CountryCode> type, which a
                // plain class literal would lose to erasure; a payload that is not an array
                // throws, is logged and yields null.
                list = GallevexApplication.gson.fromJson(jsonString, new TypeToken<ArrayList<CountryCode>>() {}.getType());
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
