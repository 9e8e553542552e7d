/*
 * Parses the wash programs reply into a status and a list of WwWashProgram objects. parse returns
 * a one-element list, or null when the string cannot be read.
 */
package com.gallevex.model.carwash.wwwash;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WwWashProgramsResponse implements Serializable, Parseable<WwWashProgramsResponse>
{
    private static final long serialVersionUID = 1L;

    public String status;
    public List<WwWashProgram> Programs;

    public boolean isStatusOk()
    {
        // Case-sensitive, unlike isStatusSuccess in the charge replies: ok in lower case or a null
        // status returns false.
        return "OK".equals(status);
    }

    @Override
    public List<WwWashProgramsResponse> parse(String stringResponse)
    {
        List<WwWashProgramsResponse> result = null;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                final WwWashProgramsResponse responseObject =
                        GallevexApplication.gson.fromJson(stringResponse, WwWashProgramsResponse.class);
                result = new ArrayList<WwWashProgramsResponse>();
                result.add(responseObject);
            }
            catch (final Exception e)
            {
                // On failure result is still null here, and that null is what parse returns.
                Logger.logException(e);
            }
        }
        return result;
    }
}
