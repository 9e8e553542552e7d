/*
 * Describes a parking garage with its rating, location, address and place counts. The constructor
 * builds it from raw string fields, converting them into numbers and defaults before it normalizes
 * the rating text. Equality and hashing rely solely on the name.
 */
package com.belnenor.pangousa.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BestParkingGarage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 
     * Garage name 
     */
    public String name = "";


    public String imgURL = "";


    /**
     * Garage details URL. 
     */
    public String detailsURL = "";

    /**
     * Total rate of a parking garage. <br>
     * If total rate is not available "N/A" is set.
     */
    public String totalRate = "";

    /**
     * Geographic longitude of the parking garage.<br>
     */
    public double longitude;

    /**
     * Geographic latitude of the parking garage.<br>
     */
    public double latitude;

    /**
     * Address of a garage.<br>
     */
    public GarageAddress address = new GarageAddress(); 

    /**
     * Details of a number of parking places.
     */
    public GaragePlaces garagePlaces = new GaragePlaces();

    public BestParkingGarage() {

    }


    /**
     * Rewrites a decimal rating to at most one fraction digit using US symbols, so the separator
     * is a dot whatever the device locale; for example "3.97" becomes "4" and "4.50" becomes
     * "4.5". Values without a dot, and "N/A", are kept as they are, and a non-numeric value
     * containing a dot makes parseDouble throw.
     */
    private void fixTotalRateFormat() {
        if (!totalRate.contains(".") || totalRate.equals("N/A")) {
            return;
        }
        double rate = Double.parseDouble(totalRate);
        DecimalFormat outputFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        totalRate = outputFormat.format(rate);
        if (totalRate.endsWith(".0")) {
            totalRate = totalRate.substring(0, totalRate.length() - 2);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BestParkingGarage) {
            BestParkingGarage g = (BestParkingGarage) o;
            // Two garages with the same name are equal even if other fields differ, which matches
            // hashCode below; name must not be null.
            return name.equals(g.name);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "BestParkingGarage [name=" + name + ", imgURL=" + imgURL + ", detailsURL=" + detailsURL + ", totalRate="
                + totalRate + ", longitude=" + longitude + ", latitude=" + latitude + ", address=" + address + ", garagePlaces="
                + garagePlaces + "]";
    }


    public BestParkingGarage(String Company,String Manager,String CouponImageUrl, GarageAddress address,
            String Lat, String Lng,String AverageRate, GaragePlaces places) {
        if(places !=null)
            this.garagePlaces= places;
        if(address!=null)
            this.address=address;
        this.detailsURL = CouponImageUrl;
        // Empty or null strings fall back to defaults: "N/A" for the rating, 0 for coordinates and
        // "" for text. Nonempty coordinates that are not numbers make the constructor throw.
        this.totalRate =TextUtils.isEmpty(AverageRate)?"N/A":AverageRate; 
        this.latitude=TextUtils.isEmpty(Lat)?0:Double.parseDouble(Lat); 
        this.longitude=TextUtils.isEmpty(Lng)?0:Double.parseDouble(Lng); 
        this.imgURL =TextUtils.isEmpty(Manager)?"":Manager; 
        this.name =TextUtils.isEmpty(Company)?"":Company; 

        fixTotalRateFormat();
    }


}
