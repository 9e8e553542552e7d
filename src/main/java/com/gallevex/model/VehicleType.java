/*
 * Decodes a JSON array of vehicle types with the shared Gson instance; the TypeToken supplies the
 * generic ArrayList<VehicleType> type that a class literal can't carry. toString returns the name,
 * so an instance reads as its name wherever it is turned into text.
 */
package com.gallevex.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleType implements Serializable, Parseable<VehicleType>{
	private static final long serialVersionUID = 1L;

	public int type;
	public String name;
	
	public VehicleType() {}

	@Override
	public List<VehicleType> parse(String json) {
		Gson gson = GallevexApplication.gson;
		synchronized (gson) {
			try {

				java.lang.reflect.Type t = new TypeToken<ArrayList<VehicleType>>(){}.getType();
				List<VehicleType> list = gson.fromJson(json, t);

				// Unlike the single-object responses, the decoded list is returned as is, so an
				// empty JSON array gives an empty list.
				return list;
			}
			catch(Exception ex) {
				Logger.logException(ex);
				return null;
			}
		}
	}
	
	 @Override
	  public String toString() {
	     return name;
	 }	
}
