/*
 * Serializable holder pairing a Station with a Pump so both travel as one value.
 */
package com.gallevex.fragments.fuel;

import com.gallevex.model.fuel.Pump;
import com.gallevex.model.fuel.Station;

import java.io.Serializable;

public class SelectFuelTypeInputData implements Serializable {
    public Station station;
    public Pump pump;

}
