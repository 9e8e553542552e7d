/*
 * Holds a circular area (center, radius, id and action codes) parsed from a single JSON object and
 * returned as a one-element list.
 */
package com.belnenor.pangousa.model;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public class Circle  implements Parseable {
    public double lat;
    public double lng;
    public int id;
    public int radius;
    public int action;
    public int actioneMethod;
    @Override
    public List<Circle> parse(String jsonString) {
        // Locks the shared Gson instance during parsing; a malformed string is logged and yields
        // null rather than an empty list.
        synchronized (GallevexApplication.gson) {
            try {
                Circle circle = GallevexApplication.gson.fromJson(jsonString, Circle.class);
                List<Circle> circles = new ArrayList<>();
                circles.add(circle);
                return circles;
            } catch (Exception jsonException) {
                Logger.logException(jsonException);
            }
        }
        return null;
    }
}
