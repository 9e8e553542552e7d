/*
 * Mutable, serializable holder for the city, zone, vehicle and parking type picked before parking
 * starts; its ParkingParams getters read ids and names from the stored City and Zone.
 */
package com.gallevex.fragments.startparking;

import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.ParkingType;
import com.belnenor.pangousa.model.City;
import com.belnenor.pangousa.model.Zone;

import java.io.Serializable;

public class StartParkingParams implements Serializable, ParkingParams {

    public CarStatus vehicle;
    public City city;
    public ParkingType parkingType;
    public Zone zone;

    /**
     * Parking type starts as UNSET, so it is not null before a setter runs; the other fields start
     * null.
     */
    public StartParkingParams() {
        parkingType = ParkingType.UNSET;
    }

    public City getCity() {
        return city;
    }

    @Override
    public int getCityId() {
        // Throws NullPointerException until a city has been set.
        return city.id;
    }

    @Override
    public String getCityName() {
        return city.name;
    }

    @Override
    public ParkingType getParkingType() {
        return parkingType;
    }

    @Override
    public CarStatus getVehicle() {
        return vehicle;
    }

    public Zone getZone() {
        return zone;
    }

    @Override
    public int getZoneId() {
        // The zone id is the zone's code field; like getZoneName, it needs a zone set first.
        return zone.code;
    }

    @Override
    public String getZoneName() {
        return zone.name;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setParkingType(ParkingType parkingType) {
        this.parkingType = parkingType;
    }

    public void setVehicle(CarStatus vehicle) {
        this.vehicle = vehicle;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    /**
     * Copies field references, so the copy shares the same City, Zone and vehicle objects.
     */
    public StartParkingParams(StartParkingParams params) {
        this.city = params.getCity();
        this.zone = params.getZone();
        this.vehicle = params.getVehicle();
        this.parkingType = params.getParkingType();
    }
}
