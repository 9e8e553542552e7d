/*
 * One fuel station as read from JSON: id, brand, name, address, location, availability, products
 * update date, and its products and pumps.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;
import java.util.ArrayList;

public class Station implements Serializable
{
    public String stationId;
    public Brand brand;
    public String name;
    public String fullAddress;
    public Location location;
    public Availability availability;
    public String productsUpdateDate;

    public ArrayList<Product> products;
    public ArrayList<Pump> pumps;

}
