/*
 * Serializable driver profile whose long and short descriptions are both the first and last name
 * joined by a space.
 */
package com.gallevex.model.user;

import description.LongDescribable;

import java.io.Serializable;

public class DriverInformation implements Serializable, LongDescribable {

    private static final long serialVersionUID = 1L;

    public String FirstName;

    public String LastName;
    public String email;
    public String phone;
    public String prefix;
    public String pincode;
    
    /**
     * Concatenates prefix and phone with no separator; a null part becomes the text "null".
     */
    public String getFullePhone() {
        return prefix + phone;
    }

    @Override
    public String getLongDescription() {
        return FirstName + " " + LastName;
    }

    @Override
    public String getShortDescription() {
        return FirstName + " " + LastName;
    }
}
