/*
 * Holds a location-update reply with circles, zones, timing and message fields, decoded from one
 * JSON object with the shared Gson instance. parse returns that object as a one-element list to
 * fit the Parseable contract. If decoding throws, it logs the exception and returns null.
 */
package com.belnenor.pangousa.model;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public class UpdateLocationReply implements Parseable {

	public List<Circle> circles;
	public int numberOfEventsToKeep;
	public List<Zone> zones;
	public long sendNotLaterThan;
	public String URL;
	public String message;
	public int code;
    public int action;

	public List<Zone> getZones() {
		return this.zones;
	}

	@Override
	public List<UpdateLocationReply> parse(String string) {
        synchronized (GallevexApplication.gson) {
            try {
                UpdateLocationReply ult = GallevexApplication.gson.fromJson(string, UpdateLocationReply.class);
                List<UpdateLocationReply> list = new ArrayList<>();
                list.add(ult);
                return list;
            } catch (Exception ex) {
				Logger.logException(ex);
                return null;
            }
        }
	}
}
