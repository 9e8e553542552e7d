package com.fenronor.jedai.common.activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;

/** An activity event of a ride, carrying the detected vehicle type and its confidence. */
@Keep
public class ActivityInVehicleEvent extends ActivityEvent {
    private final int vehicleType;
    private final int vehicleConfidence;

    public ActivityInVehicleEvent(long activityId, long timestamp, Point location, long type, int confidence,
                                  int activityType, int vehicleType, int vehicleConfidence) {
        super(activityId, timestamp, location, type, confidence, activityType);
        this.vehicleType = vehicleType;
        this.vehicleConfidence = vehicleConfidence;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public int getVehicleConfidence() {
        return vehicleConfidence;
    }

    /** Name of an activity type bit (see {@link ActivityEvent#activityToString(int)}). */
    @NonNull
    public static String typeToString(int activityType) {
        return activityToString(activityType);
    }
}
