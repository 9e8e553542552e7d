/*
 * A BKF car wash site as parsed from JSON, with its stands and charge limits. Its name serves as
 * both descriptions, and its coordinates come from CarWashLocationImpl.
 */
package com.gallevex.model.carwash.bkf;

import com.gallevex.model.carwash.CarWashLocationImpl;

import description.LongDescribable;

import java.io.Serializable;
import java.util.List;

public class BkfCarWashLocation extends CarWashLocationImpl implements Serializable, LongDescribable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String address;
    public String city;
    public String pingTime;
    public String serialNumber;
    public double minimum_charge;
    public double maximum_charge;
    public double charge_step_value;
    /**
     * The stands at this site. This field has no default value, so it is null if the JSON omits
     * it.
     */
    public List<BkfCarWashStand> stands;

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getLongDescription() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortDescription() {
        return name;
    }
}
