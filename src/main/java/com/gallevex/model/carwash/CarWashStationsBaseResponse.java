/*
 * Derives a per-city grouping from a provider's location list and caches it after the first
 * non-empty result.
 */
package com.gallevex.model.carwash;

import android.text.TextUtils;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class CarWashStationsBaseResponse {

    abstract public List<? extends CarWashLocation> getLocations();
    /**
     * Cache for getCities. An empty cache counts as not built, so a response with no usable cities
     * rebuilds on each call; once filled, later location changes are not reflected.
     */
    private List<CarWashCity> mCarWashCities;

    public List<CarWashCity> getCities() {
        if (mCarWashCities != null && mCarWashCities.size() > 0) {
            return mCarWashCities;
        }
        List<? extends CarWashLocation> carWashLocation = getLocations();
        List<String> cityNames = new ArrayList<>();
        if (carWashLocation == null) {
            // A null location list gives a fresh empty list and leaves the cache unset.
            return new ArrayList<>();
        }
        // The first pass collects distinct city names in order of first appearance; null or empty
        // names are reported and their locations left out.
        for (int i = 0; i < carWashLocation.size(); i++) {
            if (!cityNames.contains(carWashLocation.get(i).getCity())) {
                String cityName = carWashLocation.get(i).getCity();
                if (TextUtils.isEmpty(cityName)) {
                    Logger.logException(new IllegalStateException("Empty car wash city name"), carWashLocation.get(i).toString());
                } else {
                    cityNames.add(cityName);
                }
            }
        }
        mCarWashCities = new ArrayList<>();
        for (int i = 0; i < cityNames.size(); i++) {
            CarWashCity city = new CarWashCity(cityNames.get(i));
            mCarWashCities.add(city);
            // The second pass scans every location for each city, so cities A, B, A yield A with
            // the first and third locations, then B.
            for (int j = 0; j < carWashLocation.size(); j++) {
                if (city.city.equals(carWashLocation.get(j).getCity())) {
                    city.addCarWashLocation(carWashLocation.get(j));
                }
            }
        }
        return mCarWashCities;
    }
}
