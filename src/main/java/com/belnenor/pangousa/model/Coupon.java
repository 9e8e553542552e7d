/*
 * Represents a coupon with text, image links and a redemption type string, parsed from a JSON
 * array through the shared Gson instance. String fields start as "", so values missing from the
 * JSON stay non-null.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public class Coupon implements Parseable<Coupon> {

    public String link = "";
    public String Title = "";
    public String QR_Image = "";
    public String small_image = "";
    public String large_image = "";
    public int image_id;
    public String organizationName = "";
    public String description = "";
    public String userID = "";
    public int LocationID;
    public String PinImageURL = "";
    public String RedemptionType = "";

    /**
     * Values that getRedemptiontype can return; the enum names double as the expected text of
     * RedemptionType.
     */
    public static enum Redemptiontype {
        NONE,
        BARCODE,
        BARCODEREDEEM,
        REVERSEQR;
    }

    /**
     * Matches the stored string against the enum names ignoring case, so "barcodeRedeem" maps to
     * BARCODEREDEEM; null, or any unmatched text such as "QR", gives NONE.
     */
    public Redemptiontype getRedemptiontype() {
        if(RedemptionType == null){
            return Redemptiontype.NONE;
        }
        for(Redemptiontype redemptiontype : Redemptiontype.values()){
            if(RedemptionType.equalsIgnoreCase(redemptiontype.name())){
                return redemptiontype;
            }
        }
        return Redemptiontype.NONE;
    }

    @Override
    public List<Coupon> parse(String jsonString) {
        synchronized (GallevexApplication.gson) {
            try {
                // Parsing holds the shared Gson lock; a malformed string or a non-array payload is
                // logged and null is returned.
                List<Coupon> participants = GallevexApplication.gson.fromJson(jsonString,
                        new TypeToken<ArrayList<Coupon>>() {
                        }.getType());
                return participants;
            } catch (Exception jsonException) {
                Logger.logException(jsonException);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Coupon{" +
                "image_id=" + image_id +
                ", LocationID=" + LocationID +
                ", link='" + link + '\'' +
                ", Title='" + Title + '\'' +
                ", QR_Image='" + QR_Image + '\'' +
                ", small_image='" + small_image + '\'' +
                ", large_image='" + large_image + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", description='" + description + '\'' +
                ", userID='" + userID + '\'' +
                ", PinImageURL='" + PinImageURL + '\'' +
                ", RedemptionType='" + RedemptionType + '\'' +
                '}';
    }
}
