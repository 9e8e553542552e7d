/*
 * Common contract for a car wash site (names, address, city, coordinates and an Android Location),
 * so that city grouping can treat location types alike.
 */
package com.gallevex.model.carwash;

import android.location.Location;

import description.LongDescribable;

import java.io.Serializable;

public interface CarWashLocation extends LongDescribable, Serializable {

    long serialVersionUID = 1L;

    public String getLongDescription();

    public String getShortDescription();

    public String getAddress();

    public String getCity();

    public String getName();

    public double getLatitude();

    public double getLongitude();

    public Location getLocation();

}
