/*
 * Latest price of a Product, as an amount and a currency string.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;

public class LastKnownPrice implements Serializable
{
    public String currency;
    public double amount;
}
