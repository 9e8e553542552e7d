/*
 * Models a parking zone: identity code, position, pricing, limits, polygons, rates and parking
 * type, decoded from JSON with the shared Gson instance. parse accepts one object or an array and
 * sorts each zone's rates by index before returning. Equality and hashing both use only code, so
 * two zones with the same code act as the same key or set member whatever their other fields hold.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;
import app.ui.ParkingTypeUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Zone implements Serializable, Parseable<Zone>, LongDescribable {
	private static final long serialVersionUID = 1L;
	public static final int ON_STREET = 0;
	public static final int OFF_STREET = 1;
	public static final int VALET = 2;
	public static final int PRETIME = 4;
	public static final int SPACE_PRETIME = 5;
	public static final int SPACE_ON_STREET = 6;

	/**
	 * This static check takes a numeric type and counts both PRETIME (4) and SPACE_PRETIME (5), so
	 * isPretime(5) is true.
	 */
	public static boolean isPretime(int type){
		return type == Zone.PRETIME || type == Zone.SPACE_PRETIME;
	}

	public boolean isPretime(){
		// Converts the string parkingType through ParkingTypeUtils and compares the result with
		// PRETIME only.
		return ParkingTypeUtils.getIntParkingType(this.parkingType) == Zone.PRETIME;
	}

	public float max_charge;
	public int city_id;
	public double price_per_hour;
	public String alert_message;
	public ArrayList<Barrier> barriers;
	public int canPark;

	@Override
	public String toString() {
		return "Zone{" +
				"alert_message='" + alert_message + '\'' +
				", barriers=" + barriers +
				", canPark=" + canPark +
				", code=" + code +
				", isDefault=" + isDefault +
				", latitude=" + latitude +
				", longtitude=" + longtitude +
				", message='" + message + '\'' +
				", name='" + name + '\'' +
				", parkingLimit=" + parkingLimit +
				", parkingLimitMin=" + parkingLimitMin +
				", parkingLimitStep=" + parkingLimitStep +
				", parkingType='" + parkingType + '\'' +
				", polygons=" + polygons +
				", price_per_hour=" + price_per_hour +
				", rates=" + rates +
				'}';
	}

	public int isDefault;
	public int code;
	public double latitude;
	public double longtitude;
	public String message;

	public String name;
	public String pincode;

	public int parkingLimit;
	public int parkingLimitMin;
	public int parkingLimitStep;
	public String parkingType = "";
	public List<Polygon> polygons;

	public String can_park_message;

	public long start_parking_time;

	public ArrayList<Rate> rates;
	public double convenience_fee;
	public int isNewParking;

	public String getPincode(){
		return pincode;
	}

	public boolean hasPolygons(){
		// Returns true as soon as one polygon has a non-null, non-empty coordinate list. A null
		// polygons list, an empty list, or polygons without coordinates all give false.
		if(this.polygons != null){
			for(Polygon polygon : polygons){
				if(polygon.coordinates != null && !polygon.coordinates.isEmpty())
					return true;
			}
		}
		return false;
	}

	public long getStartParkingTime(){
		return this.start_parking_time;
	}

	@Override
	public String getLongDescription() {
		return this.name;
	}

	@Override
	public String getShortDescription() {
		return this.name;
	}

	@Override
	public int hashCode() {
		// Returns code, which matches equals since it also compares only code. Change both
		// together, or hash-based collections will misbehave.
		return this.code;
	}

	@Override
	public boolean equals(Object object) {
		if(this == object)
			return true;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain Zone
		// even with the same code.
		if(object == null || getClass() != object.getClass())
			return false;

		Zone other = (Zone) object;
		return this.code == other.code;
	}

	public boolean isNewParking(){
		return this.isNewParking == 1;
	}

	@Override
	public List<Zone> parse(String string) {
        synchronized (GallevexApplication.gson) {
            try {
                // A lone object such as "{...}" becomes "[{...}]", so the array type below handles
                // either form.
                String json = string.startsWith("[") ? string : "[" + string + "]";

                Type listType = new TypeToken<ArrayList<Zone>>() {}.getType();
                List<Zone> list = GallevexApplication.gson.fromJson(json, listType);

                for(Zone zone : list){
                    if(zone.rates != null && !zone.rates.isEmpty()){
                        // Sorts in place through Rate.compareTo by ascending index: rates with
                        // indexes 3, 1, 2 end up as 1, 2, 3.
                        Collections.sort(zone.rates);
                    }
                }

                return list;
            } catch (Exception ex) {
				// A null input, malformed JSON, or a null element reaching the loop is logged and
				// gives null instead of a partial list.
				Logger.logException(ex);
                return null;
            }
        }
	}
}
