/*
 * Holds the space, capacity and availability counts of a garage, either as field defaults or
 * parsed from strings.
 */
package com.belnenor.pangousa.model;

import android.text.TextUtils;

import java.io.Serializable;

public class GaragePlaces implements Serializable {

    private static final long serialVersionUID = 1L;

    public int spaces = 0;

    /**
     * Total number of places in the parking.
     */
    public int capacity = 0;

    /**
     * Number of available places 
     */
    public int available = 9;

    public GaragePlaces(){
    }

    /**
     * An empty or null string keeps a default (0 for spaces and capacity, 9 for available), while
     * a nonempty non-integer string makes Integer.parseInt throw.
     */
    public GaragePlaces(String Spaces,String Available, String Capacity) {

        this.spaces = TextUtils.isEmpty(Capacity)?0:Integer.parseInt(Capacity);
        this.capacity =TextUtils.isEmpty(Spaces)?0 : Integer.parseInt(Spaces);
        this.available =TextUtils.isEmpty(Available)?9: Integer.parseInt(Available);

    }

    @Override
    public String toString() {
        return "GaragePlaces{" +
                "spaces=" + spaces +
                ", capacity=" + capacity +
                ", available=" + available +
                '}';
    }
}
