/*
 * Summarizes a coupon for listing, with its ids, texts, images, position, distance and tags. It is
 * parsed from a JSON array through the shared Gson instance and compared by coupon id.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponSummary implements Serializable, Parseable<CouponSummary> {

    private static final long serialVersionUID = 1L;
    public String Barcode;
    public String BusinessLogoUrl;
    public String CouponId;
    public String CouponType;
    public int CouponTypeId;
    public String Description;
    public float DistanceMeters;
    public String ImageUrl;
    public float Lat;
    public String Level;
    public float Lon;
    public String PromoText;
    public String SubTitle;

    public String[] Tags;
    public String Title;
    /**
     * Starts as "", so a response without this field leaves it non-null, unlike the other string
     * fields.
     */
    public String PinImageURL = "";
    public boolean isPlatinum() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Two summaries are equal when their CouponId strings match. This one's id is passed as
        // the argument, so only the other object's CouponId must be non-null, and any object that
        // is not a summary is unequal.
        if (o instanceof CouponSummary) {
            return ((CouponSummary) o).CouponId.equals(CouponId);
        }
        return false;
    }

    @Override
    public List<CouponSummary> parse(String jsonString) {
        synchronized (GallevexApplication.gson) {
            try {
                // Holds the shared Gson lock while mapping the array; on any failure the exception
                // is logged and null is returned, so callers must check for null rather than an
                // empty list.
                List<CouponSummary> participants = GallevexApplication.gson.fromJson(jsonString,
                        new TypeToken<ArrayList<CouponSummary>>() {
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
        return "CouponSummary{" +
                "Barcode='" + Barcode + '\'' +
                ", BusinessLogoUrl='" + BusinessLogoUrl + '\'' +
                ", CouponId='" + CouponId + '\'' +
                ", CouponType='" + CouponType + '\'' +
                ", CouponTypeId=" + CouponTypeId +
                ", Description='" + Description + '\'' +
                ", DistanceMeters=" + DistanceMeters +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Lat=" + Lat +
                ", Level=" + Level +
                ", Lon=" + Lon +
                ", PromoText='" + PromoText + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", Title='" + Title + '\'' +
                ", PinImageURL='" + PinImageURL + '\'' +
                '}';
    }
}
