/*
 * Captures one position sample with an optional speed, a shape enter or exit action with its shape
 * id, and an alert value named by the ALERT_* constants. Constructors fill these from raw
 * coordinates or an Android Location, and getters expose them.
 */
package com.belnenor.pangousa.model;

import android.location.Location;

public class LocationUpdate  {
    public static final int ALERT_NOT_RELATED = 0;
    public static final int ALERT_SHOWN = 1;
    public static final int ALERT_DISMISSED = 2;
    public static final int ALERT_IGNORED = 3;


    public static enum Action {
        NONE("NONE"),
        ENTER_SHAPE("ENTER_SHAPE"),
        EXIT_SHAPE("EXIT_SHAPE");

      /**
       * Holds the same text as the constant's name; nothing else in this class reads it.
       */
      String value;

        Action(String value) {
            this.value = value;
        }
    }

    Double lat;
    Double lng;
    Action action;
    int shapeId;
    /**
     * -1 means no speed was recorded; hasSpeed tests against it.
     */
    float speed = -1;
    int alert = ALERT_NOT_RELATED;

    public LocationUpdate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        this.action = Action.NONE;
        this.shapeId = 0;
        this.alert = ALERT_NOT_RELATED;
    }
    /**
     * No Location is given, so the speed stays at -1 and hasSpeed reports false; the alert stays
     * ALERT_NOT_RELATED.
     */
    public LocationUpdate(double lat, double lng, Action action,int shapeId) {
        this.lat = lat;
        this.lng = lng;
        this.action = action;
        this.shapeId = shapeId;
        this.alert = ALERT_NOT_RELATED;
    }

    public LocationUpdate(Location location) {
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        // Speed is copied only when the Location reports one; for example 3.5 is stored, while a
        // sample without speed keeps -1.
        if (location.hasSpeed()) {
            this.speed = location.getSpeed();
        }
        this.action = Action.NONE;
        this.shapeId = 0;
        this.alert = ALERT_NOT_RELATED;
    }

    /**
     * Works like the single-argument Location constructor but records the given alert value,
     * stored without checking it against the ALERT_* constants.
     */
    public LocationUpdate(Location location, int alert) {
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        if (location.hasSpeed()) {
            this.speed = location.getSpeed();
        }
        this.action = Action.NONE;
        this.shapeId = 0;
        this.alert = alert;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Action getAction() {
        return action;
    }

    public int getShapeId() {
        return shapeId;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return (this.speed != -1);
    }

    public int getAlert() {
        return alert;
    }

    @Override
    public String toString() {
        return "LocationUpdate{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", action=" + action +
                ", shapeId=" + shapeId +
                ", speed=" + speed +
                ", alert=" + alert +
                '}';
    }
}
