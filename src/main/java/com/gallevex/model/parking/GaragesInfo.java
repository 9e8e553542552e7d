/*
 * Plain serializable description of a garage: map coordinates plus text fields for name, hours,
 * prices, location, spaces and links.
 */
package com.gallevex.model.parking;

import java.io.Serializable;

public class GaragesInfo implements Serializable
{
    public double latitude; // latitude of garage location
    public double longitude; // longitude of garage location

    /**
     * Starts empty rather than null, unlike the other strings.
     */
    public String garageNameOnMap = "";

    public String garageName;
    public String openHours;
    public String prices;
    public String localization;
    public String parkingSpaces;
    public String mapLinkShortcut;
    public String tosLink;
}
