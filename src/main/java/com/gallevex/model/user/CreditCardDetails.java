/*
 * Serializable holder for billing name, address, zip code, expiry date and the last four card
 * digits, with no behaviour of its own.
 */
package com.gallevex.model.user;

import java.io.Serializable;

public class CreditCardDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    public String address;
    public String city;

    public String expiry_date;

    public String firstName;
    public String lastName;
    public String last_4_digits;
    public String zip_code;
    
}
