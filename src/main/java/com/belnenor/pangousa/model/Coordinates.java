package com.belnenor.pangousa.model;

import java.io.Serializable;

import app.mapmarker.LatLng;

/**
 * One corner of a zone polygon, filled by Gson from the zone data.
 */
public class Coordinates implements Serializable {
	private static final long serialVersionUID = 1L;

	public double latitude;
	public double longitude;

	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}
}
