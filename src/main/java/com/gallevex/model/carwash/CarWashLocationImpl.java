/*
 * Stores the coordinates and supplies their accessors for car wash locations, leaving names and
 * descriptions to subclasses.
 */
package com.gallevex.model.carwash;

import android.location.Location;

public abstract class CarWashLocationImpl implements CarWashLocation {

    private static final long serialVersionUID = 1L;
    public double lat, lon;

    @Override
    public double getLatitude() {
        return lat;
    }

    @Override
    public Location getLocation() {
        // Zero in either coordinate counts as unset, so lat 0 with lon 12 gives null, and callers
        // must handle a null Location.
        if (lat != 0 && lon != 0) {
            Location location = new Location("gps");
            location.setLatitude(lat);
            location.setLongitude(lon);
            return location;
        }
        return null;
    }

    @Override
    public double getLongitude() {
        return lon;
    }

    @Override
    abstract public String getLongDescription();

    @Override
    abstract public String getShortDescription();
}
