/*
 * Final, serializable holder that keeps a Station, Pump and Product together as one value.
 */
package com.gallevex.fragments.fuel;

import com.gallevex.model.fuel.Product;
import com.gallevex.model.fuel.Pump;
import com.gallevex.model.fuel.Station;

import java.io.Serializable;

public final class SelectedFuelData implements Serializable {
    public Station station;
    public Pump pump;
    public Product product;

}
