/*
 * Groups car wash locations under one city name, which serves as both its long and short
 * description. Its parse method reads a JSON array into a list of City objects.
 */
package com.gallevex.model.carwash;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.City;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarWashCity implements Serializable, Parseable<City>, LongDescribable {

    private static final long serialVersionUID = 1L;
    /**
     * Filled through addCarWashLocation in the order callers add locations, and starts empty so
     * adding never needs a null check.
     */
    public List<CarWashLocation> locations = new ArrayList<>();
    public String city;

    public CarWashCity(String city) {
        this.city = city;
    }

    public void addCarWashLocation(CarWashLocation location) {
        locations.add(location);
    }

    @Override
    public String getLongDescription() {
        return city;
    }

    @Override
    public String getShortDescription() {
        return city;
    }

    @Override
    public List<City> parse(String response) {
        List<City> data = null;
        synchronized (GallevexApplication.gson) {
            try {
                // Yields City items, not instances of this class, matching the Parseable<City> it
                // declares; a parse failure is reported and gives null.
                data = GallevexApplication.gson.fromJson(response, new TypeToken<ArrayList<City>>() {
                }.getType());
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
            return data;
        }
    }

    @Override
    public String toString() {
        // A city of Alpha prints as City{City=Alpha}.
        return "City{" + "City=" + city + "}";
    }
}
