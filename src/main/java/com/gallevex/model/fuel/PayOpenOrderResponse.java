/*
 * Parses the reply to paying an open fuel order into a message, a session id and a state, and lets
 * callers ask whether that state is pending approval.
 */
package com.gallevex.model.fuel;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayOpenOrderResponse implements Serializable, Parseable<PayOpenOrderResponse>
{
    public String message;
    public String session_id;
    public String state;      // pendingApproval

    public boolean isPendingApproval()
    {
        // Case-insensitive; a null state or any other value returns false.
        return "pendingApproval".equalsIgnoreCase(state);
    }

    @Override
    public List<PayOpenOrderResponse> parse(String stringResponse)
    {
        List<PayOpenOrderResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final PayOpenOrderResponse responseObject = GallevexApplication.gson.fromJson(stringResponse,
                        PayOpenOrderResponse.class);
                result = new ArrayList<PayOpenOrderResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                // Logged only; the caller gets null back instead of a list.
                Logger.logException(e);
            }
        }

        return result;
    }
}
