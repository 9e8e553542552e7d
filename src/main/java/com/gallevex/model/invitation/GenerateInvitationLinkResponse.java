/*
 * Reply to a request for an invitation link, carrying either an error code with a message or the
 * link, terms-of-service URL and share texts. parse reads one JSON object, wraps it in a
 * one-element list, and returns null after logging any exception.
 */
package com.gallevex.model.invitation;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenerateInvitationLinkResponse implements Serializable, Parseable<GenerateInvitationLinkResponse>
{
    private static final long serialVersionUID = 1L;

    public int error_code;
    public String message;

    public String url;
    public String tos_url;
    public String text;
    public String share_message;

    public GenerateInvitationLinkResponse()
    {

    }

    public boolean hasErrors()
    {
        // Only positive codes count as errors, so 0 and any negative value read as success;
        // InvitationsListResponse.wasError instead treats every non-zero code as an error.
        return error_code > 0;
    }

    @Override
    public List<GenerateInvitationLinkResponse> parse(String jsonString)
    {
        List<GenerateInvitationLinkResponse> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                GenerateInvitationLinkResponse response = GallevexApplication.gson.fromJson(jsonString, GenerateInvitationLinkResponse.class);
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
