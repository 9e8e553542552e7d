/*
 * Gson-mapped server reply holding a status and a list of Ticket objects. parse reads one JSON
 * object, letting Gson build each nested Ticket, and wraps the reply in a one-element list; any
 * parsing exception is logged and returns null.
 */
package com.gallevex.model.highway;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketsLists implements Serializable, Parseable<TicketsLists>
{
    private static final long serialVersionUID = 1L;

    public List<Ticket> ticketList;
    public String status;

    public TicketsLists()
    {

    }

    @Override
    public List<TicketsLists> parse(String jsonString)
    {
        List<TicketsLists> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                TicketsLists response = GallevexApplication.gson.fromJson(jsonString, TicketsLists.class);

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
