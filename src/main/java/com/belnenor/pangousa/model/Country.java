/*
 * Parses the country list out of a JSON object whose array sits under the
 * "GetCountriesPrefixesWithGPSResult" key, mapping each entry to a country with its name, prefix,
 * flag URL and default flag.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Country implements Parseable<Country> {

    public String CountrFlagURL;
    public String CountryName;
    public String CountryPrefix;
    public boolean isDefault;

    @Override
    public List<Country> parse(String jsonString) {
        synchronized (GallevexApplication.gson) {
            try {
                Type type  =  new TypeToken<ArrayList<Country>>() {}.getType();
                // The response is an object rather than a bare array, so the array is pulled out
                // with org.json and re-serialized before Gson maps it; a missing key or bad JSON
                // is logged and null is returned.
                JSONObject object=new JSONObject(jsonString);
                return GallevexApplication.gson.fromJson(object.getJSONArray("GetCountriesPrefixesWithGPSResult").toString(), type);
            } catch (Exception jsonException) {
                Logger.logException(jsonException);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Country{" +
                "CountrFlagURL='" + CountrFlagURL + '\'' +
                ", CountryName='" + CountryName + '\'' +
                ", CountryPrefix='" + CountryPrefix + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
