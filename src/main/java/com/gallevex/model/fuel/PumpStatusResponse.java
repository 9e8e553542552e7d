/*
 * Parses a pump status reply into state, name, quantity and amount, and turns the state string
 * into three checks: filling, ready to pay and ready to refuel.
 */
package com.gallevex.model.fuel;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PumpStatusResponse implements Serializable, Parseable<PumpStatusResponse>
{
    /**
     * Pump state, e.g. free, filling or pendingPayment.
     */
    public String state;

    public String name;

    public double quantity;
    public double amount;

    public boolean isFilling()
    {
        // Each check compares state case-insensitively against one value, so at most one of the
        // three is true and a null state makes all of them false.
        return "filling".equalsIgnoreCase(state);
    }

    public boolean canStartPaying()
    {
        return "pendingPayment".equalsIgnoreCase(state);
    }

    public boolean canStartRefueling()
    {
        return "free".equalsIgnoreCase(state);
    }

    @Override
    public List<PumpStatusResponse> parse(String stringResponse)
    {
        List<PumpStatusResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final PumpStatusResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, PumpStatusResponse.class);
                result = new ArrayList<PumpStatusResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                // A reply that cannot be read leaves result null, which parse returns.
                Logger.logException(e);
            }
        }

        return result;
    }
}
