/*
 * Latitude and longitude of a Station, read from JSON as doubles.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;

public class Location implements Serializable
{
    public double latitude;
    public double longitude;
}
