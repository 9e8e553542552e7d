/*
 * One stand at a BKF site, identified by standId, which is both its long and short description.
 * The parse method reads a single JSON object into a one-element list.
 */
package com.gallevex.model.carwash.bkf;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BkfCarWashStand implements Serializable,
        Parseable<BkfCarWashStand>, LongDescribable {

    private static final long serialVersionUID = 1L;
    /**
     * The number is kept alongside standId, but neither the descriptions nor parse use it.
     */
    public long number;
    public String standId;

    @Override
    public String getLongDescription() {
        return standId;
    }

    @Override
    public String getShortDescription() {
        return standId;
    }

    @Override
    public List<BkfCarWashStand> parse(String response) {
        List<BkfCarWashStand> data = null;
        synchronized (GallevexApplication.gson) {
            try {
                // Locks the shared Gson instance like the other parsers, and any exception is
                // reported and null returned instead of a list.
                BkfCarWashStand carWashStand = GallevexApplication.gson.fromJson(response,
                        BkfCarWashStand.class);
                data = new ArrayList<>();
                data.add(carWashStand);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
            return data;
        }
    }
}
