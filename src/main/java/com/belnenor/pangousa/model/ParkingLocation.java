/*
 * Holds a parking spot as city id and name, zone id and name, and an optional space number, and
 * carries it as a Parcelable, through Java serialization, or from a JSON object. Instances can be
 * built empty, from explicit values, from a copy, from a Parcel or from JSON. The Parcel path
 * depends on writeToParcel and the Parcel constructor handling the fields in the same order.
 */
package com.belnenor.pangousa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingLocation implements Parcelable, Serializable, LongDescribable {
	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator<ParkingLocation> CREATOR = new Parcelable.Creator<ParkingLocation>() {
		public ParkingLocation createFromParcel(Parcel in) {
			return new ParkingLocation(in);
		}

		public ParkingLocation[] newArray(int size) {
			return new ParkingLocation[size];
		}
	};

	public int cityId;

	public String cityName = "";

	public int zoneId;

	public String zoneName = "";

	public String space_number;

	public ParkingLocation() {
	}

	@Override
	public String getLongDescription() {
		// TextUtils.isEmpty is true for both null and "". With city "Central", space_number null
		// and zone "Z3" this gives "Central Z3"; with space_number "114" it gives "Central 114".
		return cityName+" "+( TextUtils.isEmpty(space_number) ? zoneName : space_number);
	}

	@Override
	public String getShortDescription() {
		return cityName+" "+( TextUtils.isEmpty(space_number) ? zoneName : space_number);
	}

	@Override
	public String toString() {
		return "ParkingLocation [cityId=" + cityId + ", cityName=" + cityName
				+ ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", space_number="+space_number+"]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The fields are written as int, string, int, string, string, matching the positional
		// reads in the Parcel constructor. Changing the order or count on only one side shifts
		// every later field.
		dest.writeInt(cityId);
		dest.writeString(cityName);

		dest.writeInt(zoneId);
		dest.writeString(zoneName);
		dest.writeString(space_number);
	}

	public ParkingLocation(int cityId, String cityName, int zoneId,
			String zoneName, String space_number) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.zoneId = zoneId;
		this.zoneName = zoneName;
		this.space_number = space_number;
	}

	public ParkingLocation(JSONObject jsonObject) {
		try {
			// If a key is missing or has the wrong type, the exception is logged and the remaining
			// fields keep their defaults (0, "" or null). space_number is never read from JSON.
			this.cityId = jsonObject.getInt("cityId");
			this.cityName = jsonObject.getString("cityName");
			this.zoneId = jsonObject.getInt("zoneId");
			this.zoneName = jsonObject.getString("zoneName");
		} catch (JSONException ex) {
			Logger.logException(ex);
		}
	}

	public ParkingLocation(ParkingLocation location) {
		this.cityId = location.cityId;
		this.cityName = location.cityName;
		this.zoneId = location.zoneId;
		this.zoneName = location.zoneName;
		this.space_number = location.space_number;
	}

	public ParkingLocation(Parcel in) {
		cityId = in.readInt();
		cityName = in.readString();
		zoneId = in.readInt();
		zoneName = in.readString();
		space_number = in.readString();
	}

}
