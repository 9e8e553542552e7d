/*
 * Carries a vehicle's old and new plate and state, country code, nickname, type and highways. The
 * CarStatus constructor seeds the old and new values from the same source, and setHighways copies
 * a list into the array.
 */
package com.gallevex.model;

import com.gallevex.model.user.CarStatus;

import java.util.List;

public class VehicleData {
	private static final long serialVersionUID = 1L;
	public String oldPlate;
	public String newPlate;
	public String country_code;
	public String oldState;
	public String newState;
	public String nickname;
	public int vehicleType;
	/**
	 * Starts as an empty array, not null, so it can be iterated at once; setHighways(null)
	 * restores this empty state.
	 */
	public String [] highways = new String[0]; 
	
	public VehicleData() {}
	
	public void setHighways(List<String> highwaysList) {
		if (highwaysList == null) {
			this.highways = new String[0];
			return;
		}
		this.highways = new String[highwaysList.size()];
		for (int i = 0; i < highwaysList.size(); i++) {
			this.highways[i] = highwaysList.get(i);
		}
	}
	
	public VehicleData(CarStatus carStatus) {
		this.oldPlate = carStatus.car_no;
		// Both plate fields take car_no and both state fields take country_code, so old and new
		// values match until one is changed.
		this.newPlate = carStatus.car_no; 
		this.country_code = carStatus.country_code;
		this.oldState = carStatus.country_code;
		this.newState = carStatus.country_code;
		this.vehicleType = carStatus.vehicle_type;
		this.nickname = carStatus.nickName;
	};
}
