/*
 * Parsed BKF station list response, which exposes its locations to CarWashStationsBaseResponse;
 * that class builds and caches the city grouping from them.
 */
package com.gallevex.model.carwash.bkf;

import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.CarWashStationsBaseResponse;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BkfCarWashStationsResponse extends CarWashStationsBaseResponse
        implements Serializable, Parseable<BkfCarWashStationsResponse> {

    private static final long serialVersionUID = 1L;
    public String status;
    /**
     * Starts empty, and Gson creates the object through the implicit no-argument constructor. A
     * response with no locations member therefore keeps this empty list, while an explicit JSON
     * null replaces it.
     */
    public List<BkfCarWashLocation> locations = new ArrayList<>();

    @Override
    public List<? extends CarWashLocation> getLocations() {
        return locations;
    }

    @Override
    public List<BkfCarWashStationsResponse> parse(String response) {
        List<BkfCarWashStationsResponse> data = null;
        synchronized (GallevexApplication.gson) {
            try {
                // One JSON object becomes a one-element list, and a failure is reported and yields
                // null.
                BkfCarWashStationsResponse carWashStationsResponse = GallevexApplication.gson.fromJson(response,
                        BkfCarWashStationsResponse.class);
                data = new ArrayList<>();
                data.add(carWashStationsResponse);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
            return data;
        }
    }
}
