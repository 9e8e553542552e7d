/*
 * Serializable, read-only view of a parking selection: city and zone by id and name, parking type,
 * vehicle.
 */
package com.gallevex.fragments.startparking;

import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.ParkingType;

import java.io.Serializable;

public interface ParkingParams extends Serializable {
    int getCityId();

    String getCityName();

    ParkingType getParkingType();

    CarStatus getVehicle();

    int getZoneId();

    String getZoneName();
}
