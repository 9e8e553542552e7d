/*
 * Turns a server response into a list of route segments. The response is read as a JSON object
 * whose "segments" entry holds JSON text for an array. Each array element is mapped by the shared
 * Gson instance onto the public fields of a new RenlazaLine. The instance parse is called on only
 * serves as the Parseable entry point, and its own fields are never read or changed.
 */
package com.belnenor.pangousa.model.interfaces;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belnenor.pangousa.app.GallevexApplication;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RenlazaLine implements Parseable<RenlazaLine> {
    public double fromLat;
    public double fromLon;
    public double toLat;
    public double toLon;
    public ArrayList<List<Double>> roadLine;
    public String spotType;
    public double percentage;
    
    @Override
    public List<RenlazaLine> parse(final String response) {
        // Parsing locks the shared GallevexApplication.gson instance, so concurrent parses that lock
        // the same object run one at a time.
        synchronized(GallevexApplication.gson) {
            final List<RenlazaLine> ret = new ArrayList<>();
            try {
                final JSONObject responseJson = new JSONObject(response);
                final JsonParser jsonParser = new JsonParser();
                // The "segments" value is fetched as text and parsed a second time with Gson's
                // JsonParser, so each array item becomes a Gson element that fromJson can map
                // directly.
                final JsonArray segments = jsonParser
                        .parse(responseJson.getString("segments")).getAsJsonArray();
                for (JsonElement segment : segments)
                {
                    final RenlazaLine notification = GallevexApplication.gson.fromJson(segment,
                            RenlazaLine.class);
                    ret.add(notification);
                }
            } catch (Exception e) {
                Logger.logException(e);
                // Any failure yields null rather than a partial list, so callers must check for
                // null. Failures include malformed JSON, a missing "segments" key or a field type
                // mismatch during mapping.
                return null;
            }
            return ret;
        }
    }

    @Override
    public String toString() {
        return "RenlazaLine{" +
                "fromLat=" + fromLat +
                ", fromLon=" + fromLon +
                ", toLat=" + toLat +
                ", toLon=" + toLon +
                ", roadLine=" + roadLine +
                ", spotType='" + spotType + '\'' +
                ", percentage=" + percentage +
                '}';
    }
}
