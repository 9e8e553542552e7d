/*
 * Groups stations under one Key, as an item of FuelStationsListResponse.stationsList.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;
import java.util.ArrayList;

public class StationsList implements Serializable
{
    public String Key;
    public ArrayList<Station> Value;
}
