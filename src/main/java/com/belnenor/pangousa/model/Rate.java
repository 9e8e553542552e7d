/*
 * Holds one rate entry with its pricing, duration and limit values. Instances order by index,
 * which the zone parser uses to sort each zone's rates.
 */
package com.belnenor.pangousa.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Rate implements Comparable<Rate>, Serializable{

	public int charge_unit;

	public int duration;

	public int index;

	public String message;

	public int parkingLimitMin;

	public double price_per_unit;

	public int type;

	@Override
	public String toString() {
		return "Rate{" +
				"charge_unit=" + charge_unit +
				", duration=" + duration +
				", index=" + index +
				", message='" + message + '\'' +
				", parkingLimitMin=" + parkingLimitMin +
				", price_per_unit=" + price_per_unit +
				", type=" + type +
				'}';
	}

	@Override
	public int compareTo(Rate another) {
		// Orders by ascending index: index 2 against 5 gives -3, so the first rate sorts earlier.
		return index - another.index;
	}
}
