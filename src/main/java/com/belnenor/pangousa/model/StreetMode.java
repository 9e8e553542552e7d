/*
 * Pairs an on- or off-street mode number with display text, which both description methods return.
 * Lists of modes are parsed from JSON with the shared Gson instance.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StreetMode implements Serializable, Parseable<StreetMode>, LongDescribable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are the values for currentMode: 0 for on-street and 1 for off-street.
	 */
	public static final int ON_STREET_MODE = 0;
	public static final int OFF_STREET_MODE = 1;


	public int currentMode;
	public String textDescription;

	public StreetMode(String textDescription, int currentMode){
		this.currentMode = currentMode;
		this.textDescription = textDescription;
	}

	@Override
	public String getLongDescription() {
		return this.textDescription;
	}

	@Override
	public String getShortDescription() {
		return this.textDescription;
	}

	@Override
	public List<StreetMode> parse(String string) {
        // Unlike the State, Zone and UpdateAdditionalServicesResponse parsers, this does not wrap
        // a lone object in brackets, so the input must already be a JSON array. An object makes
        // Gson throw, which is logged and yields null.
        synchronized (GallevexApplication.gson) {
            try {
                Type listType = new TypeToken<ArrayList<StreetMode>>() {
                }.getType();
                return GallevexApplication.gson.fromJson(string, listType);
            } catch (Exception ex) {
				Logger.logException(ex);
                return null;
            }
        }
	}
}
