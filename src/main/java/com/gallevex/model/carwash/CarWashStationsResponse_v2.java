/*
 * Combines the BKF and wwWash station responses, parsed from one JSON object, into a single view:
 * per-provider location lists, a merged city list and a check for any locations at all. Gson fills
 * bkf and wwwWash by field name, and either may be absent, so each accessor tolerates null.
 */
package com.gallevex.model.carwash;

import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.bkf.BkfCarWashStationsResponse;
import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;
import com.gallevex.model.carwash.wwwash.WwWashCarWashStationsResponse;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarWashStationsResponse_v2 implements Serializable,
        Parseable<CarWashStationsResponse_v2> {

    private static final long serialVersionUID = 1L;
    public String status;
    /**
     * Filled by Gson from the JSON member of the same name, and null when the JSON lacks that
     * member.
     */
    BkfCarWashStationsResponse bkf;
    WwWashCarWashStationsResponse wwwWash;

    /**
     * Returns the provider's own list, so changes made by a caller reach it, or a new empty list
     * when it is missing.
     */
    public List<BkfCarWashLocation> getBkfLocations() {
        if (bkf != null && bkf.locations != null) {
            return bkf.locations;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * BKF cities come first, then wwWash cities are merged in. A BKF city that gets wwWash
     * locations is replaced by a merged copy, so the cities each provider response caches stay as
     * received.
     */
    public List<CarWashCity> getCities() {
        List<CarWashCity> locations = new ArrayList<>();
        if (bkf != null && bkf.getCities() != null) {
            locations.addAll(bkf.getCities());
        }
        if (wwwWash != null && wwwWash.getCities() != null) {
            // With no BKF cities, the wwWash cities are used as they are, so the else branch,
            // which reads bkf, is never reached while bkf is null.
            if (locations.isEmpty()) {
                locations.addAll(wwwWash.getCities());
            } else {
                // merge wwWash locations into matching BKF cities, append the rest as new cities
                for (int i = 0; i < wwwWash.getCities().size(); i++) {
                    boolean wasAdded = false;
                    for (int j = 0; j < bkf.getCities().size(); j++) {
                        // Example: BKF Alpha, Beta and wwWash Beta, Gamma give Alpha; then Beta
                        // holding the BKF locations followed by the wwWash ones; then Gamma
                        // appended.
                        if (wwwWash.getCities().get(i).city.equals(bkf.getCities().get(j).city)) {
                            CarWashCity merged = new CarWashCity(bkf.getCities().get(j).city);
                            merged.locations.addAll(bkf.getCities().get(j).locations);
                            merged.locations.addAll(wwwWash.getCities().get(i).locations);
                            // Index j is valid here because the BKF cities were added first, at
                            // the same positions they hold in bkf.getCities().
                            locations.set(j, merged);
                            wasAdded = true;
                            break;
                        }
                    }
                    if (!wasAdded) {
                        locations.add(wwwWash.getCities().get(i));
                    }
                }
            }
        }
        return locations;
    }

    public List<WwWashCarWashLocation> getWwWashLocations() {
        if (wwwWash != null && wwwWash.locations != null) {
            return wwwWash.locations;
        } else {
            return new ArrayList<>();
        }
    }

    public boolean hasLocations() {
        // True when either provider has at least one location, even if no location carries a city
        // name.
        if (bkf != null && bkf.locations != null && bkf.locations.size() > 0) {
            return true;
        }
        if (wwwWash != null && wwwWash.locations != null && wwwWash.locations.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public List<CarWashStationsResponse_v2> parse(String response) {
        List<CarWashStationsResponse_v2> data = null;
        synchronized (GallevexApplication.gson) {
            try {
                // The JSON is a single object, wrapped in a one-element list to fit Parseable;
                // failures are reported and give null.
                CarWashStationsResponse_v2 carWashStationsResponse_v2 = GallevexApplication.gson.fromJson(response,
                        CarWashStationsResponse_v2.class);
                data = new ArrayList<>();
                data.add(carWashStationsResponse_v2);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
            return data;
        }
    }
}
