/*
 * Serializable holder that adds a double amount to a Station, Pump and Product; no unit or range
 * is enforced here.
 */
package com.gallevex.fragments.fuel.postpaid;

import com.gallevex.model.fuel.Product;
import com.gallevex.model.fuel.Pump;
import com.gallevex.model.fuel.Station;

import java.io.Serializable;

public class SelectedFuelTypePostpaidInputData implements Serializable {
    public double amount;
    public Station station;
    public Pump pump;
    public Product product;
}
