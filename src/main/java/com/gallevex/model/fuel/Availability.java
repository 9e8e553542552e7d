/*
 * Availability flag of a Station and the date string sent with it.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;

public class Availability implements Serializable
{
    public boolean available;
    public String updateDate;
}
