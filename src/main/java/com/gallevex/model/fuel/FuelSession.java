/*
 * Holds one fuelling session as read from JSON: station, pump, product, quantity, amount, fees,
 * currency, start time and operator.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;

public class FuelSession implements Serializable
{
    public String station_name;
    public int pump;
    public String product;
    public double quantity;
    public double amount;
    public double convenience_fee;
    public double surcharge_fee;
    public String currency;
    public long start_time;
    public String operator_name;
}
