/*
 * Parking spot categories and their lowercase request strings; ALL is the default that
 * RenlazaHeatmapLayer starts with.
 */
package com.renlaza.sdk.android.navigation.model;

public enum SpotType {
    FREE,
    PERMIT,
    PAID,
    ALL
    ;

    public String value() {
        switch (this) {
            case FREE:
                return "free";
            case PERMIT:
                return "permit";
            case PAID:
                return "paid";
            case ALL:
            default:
                return "all";
        }
    }
}
