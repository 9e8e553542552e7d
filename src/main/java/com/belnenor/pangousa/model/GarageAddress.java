package com.belnenor.pangousa.model;

import java.io.Serializable;

/**
 * Fields are never null after the four-argument constructor, because it replaces each null with
 * "". The no-argument constructor keeps the "" defaults.
 */
public class GarageAddress implements Serializable {


	private static final long serialVersionUID = 1L;

	/**
	 * City
	 */
	public String city = "";

	/**
	 * State or Province
	 */
	public String state = "";

	/**
	 * ZIP code
	 */
	public String zip = "";

	/**
	 * Street
	 */
	public String street = "";
	
	public GarageAddress(){
	
	}

	/**
	 * A <code>GarageAddress</code> class constructor.<br>
	 * 
	 * @param city city name
	 * @param state state or province name
	 * @param zip ZIP code
	 * @param street street name
	 */
	public GarageAddress(String city, String state, String zip, String street) {
		this.city = city==null?"":city;
		this.state = state==null?"":state;
		this.street = street==null?"":street;
		this.zip = zip==null?"":zip;
	}

	@Override
	public String toString() {
		return "GarageAddress{" +
				"city='" + city + '\'' +
				", state='" + state + '\'' +
				", zip='" + zip + '\'' +
				", street='" + street + '\'' +
				'}';
	}
}
