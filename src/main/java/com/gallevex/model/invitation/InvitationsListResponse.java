/*
 * Reply listing the user's invitations together with an error code and message. parse reads one
 * JSON object, letting Gson build the AnyParkInvitation entries, and wraps it in a one-element
 * list; hasInvitations builds on wasError.
 */
package com.gallevex.model.invitation;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitationsListResponse implements Serializable, Parseable<InvitationsListResponse>
{
    private static final long serialVersionUID = 1L;

    public int error_code;
    public String message;
    public List<AnyParkInvitation> invitations;

    public InvitationsListResponse()
    {

    }

    @Override
    public List<InvitationsListResponse> parse(String jsonString)
    {
        List<InvitationsListResponse> list;
        synchronized (GallevexApplication.gson)
        {
            try
            {
                InvitationsListResponse response = GallevexApplication.gson.fromJson(jsonString, InvitationsListResponse.class);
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

    public boolean wasError()
    {
        // Any non-zero code, positive or negative, counts as an error.
        return error_code != 0;
    }

    public boolean hasInvitations()
    {
        // The error check comes first, so invitations is only read for a successful reply; a
        // success with an empty list returns false.
        return !wasError() && invitations.size() > 0;
    }
}
