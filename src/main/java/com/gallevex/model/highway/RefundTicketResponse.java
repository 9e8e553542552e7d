/*
 * Reply to a ticket refund request, holding a status string and the ticket number. parse reads one
 * JSON object and wraps it in a one-element list to fit the list-returning Parseable contract;
 * malformed input is logged and gives null.
 */
package com.gallevex.model.highway;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundTicketResponse implements Serializable, Parseable<RefundTicketResponse>
{
    private static final long serialVersionUID = 1L;

    public String status;
    public String ticket_number;
    public RefundTicketResponse()
    {

    }

    @Override
    public List<RefundTicketResponse> parse(String jsonString)
    {
        List<RefundTicketResponse> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                // Gson returns null for an empty string, so such input gives a list holding one
                // null element rather than null.
                RefundTicketResponse response = GallevexApplication.gson.fromJson(jsonString, RefundTicketResponse.class);
                list = new ArrayList<>();
                list.add(response);
            }
            catch(Exception ex)
            {
                Logger.logException(ex);
                return null;
            }
        }
        return list;
    }
}
