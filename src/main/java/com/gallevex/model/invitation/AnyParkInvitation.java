/*
 * Serializable invitation record with an id, phone, URL and numeric status code; getStatus maps
 * the codes 0 to 7 to English names and canBeCancelled limits cancelling to the earliest stages.
 */
package com.gallevex.model.invitation;

import java.io.Serializable;

public class AnyParkInvitation implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int id;
    public String phone;
    public int status; /* 0: New, 1: Invited, 2: Opened, 3: Accepted, 4: Activated, 5: Deleted, 6: Rejected, 7: Expired */
    public String url;

    public AnyParkInvitation()
    {

    }

    public boolean canBeCancelled()
    {
        // Only New (0) and Invited (1) can be cancelled; an invitation that was opened or went
        // further returns false.
        return status == 0 || status == 1;
    }

    public String getStatus()
    {
        // Any code outside 0 to 7 falls through the switch and returns this empty string.
        String statusName = "";
        switch(status)
        {
            case 0:
                statusName = "New";
                break;
            case 1:
                statusName = "Invited";
                break;
            case 2:
                statusName = "Opened";
                break;
            case 3:
                statusName = "Accepted";
                break;
            case 4:
                statusName = "Activated";
                break;
            case 5:
                statusName = "Deleted";
                break;
            case 6:
                statusName = "Rejected";
                break;
            case 7:
                statusName = "Expired";
                break;
        }
        return statusName;
    }
}
