/*
 * One pump of a station, with its number, payment mode, prepaid flow and the products it offers.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;
import java.util.ArrayList;

public class Pump implements Serializable
{
    public String number;

    /**
     * Pump payment mode.
     * Possible values:
     * <ul>
     * <li><b>prepaid</b></li>
     * <li><b>postpaid</b></li>
     * </ul>
     */
    public String paymentMode;

    public String prepaidFlow;

    public ArrayList<Product> products;


    public boolean isPrepaid()
    {
        // Case-insensitive; a null or unlisted mode makes both isPrepaid and isPostpaid false.
        return "prepaid".equalsIgnoreCase(paymentMode);
    }

    public boolean isPostpaid()
    {
        return "postpaid".equalsIgnoreCase(paymentMode);
    }
}
