/*
 * Route source choices and the strings they are sent as; PROBGARAGE joins the other two values
 * with a comma.
 */
package com.renlaza.sdk.android.navigation.model;

public enum RouteSourceType {
    PROB,
    GARAGE,
    PROBGARAGE,
    ;

    public String value() {
        switch (this) {
            case GARAGE:
                return "garage";
            case PROBGARAGE:
                return "prob,garage";
            case PROB:
            default:
                return "prob";
        }
    }
}
