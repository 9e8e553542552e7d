/*
 * Result of a BKF car wash charge request (status, message, balance and terms-of-service fields),
 * read from one JSON object by parse.
 */
package com.gallevex.model.carwash.bkf;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeBkfCarWashResponse implements Serializable,
        Parseable<ChargeBkfCarWashResponse> {

    private static final long serialVersionUID = 1L;
    public String status;
    public String message;
    public double balance;
    /**
     * Kept as an int rather than a boolean, so Gson reads it from a JSON number.
     */
    public int tos_checked;
    public String tos_url;

    @Override
    public List<ChargeBkfCarWashResponse> parse(String response) {
        List<ChargeBkfCarWashResponse> data = null;
        synchronized (GallevexApplication.gson) {
            try {
                // Wrapped in a one-element list for Parseable; any exception is reported and null
                // is returned.
                ChargeBkfCarWashResponse chargeBkfCarWashResponse = GallevexApplication.gson.fromJson(response,
                        ChargeBkfCarWashResponse.class);
                data = new ArrayList<>();
                data.add(chargeBkfCarWashResponse);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
            return data;
        }
    }
}
