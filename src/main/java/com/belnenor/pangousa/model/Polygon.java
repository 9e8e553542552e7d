/*
 * Describes a map polygon's outline, colors, distance and click behavior. It counts as clickable
 * only when click_behavior equals 1.
 */
package com.belnenor.pangousa.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Polygon implements Serializable{
	private static final long serialVersionUID = 1L;

	public Polygon(){
		// Starts with an empty list, so coordinates is non-null for instances built through this
		// constructor.
		coordinates = new ArrayList<Coordinates>();
	}

	public boolean isClickable(){
		return this.click_behavior == 1;
	}

	public int getDistance(){
		return distance;
	}

	public int click_behavior;
	public int distance;
	public String click_message;
	public List<Coordinates> coordinates;
	public int line_color;
	public int fill_color;
}
