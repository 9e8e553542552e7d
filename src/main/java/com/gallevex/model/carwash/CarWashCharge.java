/*
 * Models one car wash payment record and turns a JSON array of such records into a list sorted
 * newest first. Parsing locks the shared Gson instance, as the other parsers in this package do.
 */
package com.gallevex.model.carwash;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarWashCharge implements Serializable, Parseable<CarWashCharge> {

    private static final long serialVersionUID =
            1L;

    public String mobile_phone;
    public String name;
    public String address;
    public String city;
    public String stand;
    public long payment_date;// seconds
    public String operator_name;
    public String payment_method;
    public double amount;
    public double convenience_fee;

    public long getPaymentDateMilliseconds() {
        // payment_date holds seconds, so 1500 becomes 1500000 milliseconds here, and the long
        // literal keeps the product in long arithmetic.
        return payment_date * 1000L;
    }

    @Override
    public List<CarWashCharge> parse(String response) {
        List<CarWashCharge> data = null;
        synchronized (GallevexApplication.gson) {
            try {
                data = GallevexApplication.gson.fromJson(response,
                        new TypeToken<ArrayList<CarWashCharge>>() {
                        }.getType());
                // newest payments first
                Collections.sort(data, new Comparator<CarWashCharge>() {
                    @Override
                    public int compare(CarWashCharge o1, CarWashCharge o2) {
                        // Comparing o2 to o1 reverses the natural order, so dates 100 and 300 sort
                        // as 300 then 100.
                        return Long.compare(o2.payment_date, o1.payment_date);
                    }
                        });
            } catch (Exception e) {
                Logger.logException(e);
                // Any failure, including a null list from Gson that makes the sort throw, is
                // reported and yields null rather than an empty list.
                return null;
            }
            return data;
        }
    }
}
