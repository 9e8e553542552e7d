package com.fenronor.jedai.common.activity;

import androidx.annotation.Keep;

/**
 * One detected activity period (e.g. walking, in a vehicle): its type, when it started and stopped
 * (UTC and device-local time), the locations at both ends and, for rides, the ride confidence and
 * vehicle type. A stop time of 0 means the activity is still going on.
 */
@Keep
public class Activity {
    private long id;
    private int activityType;
    private long startTimestamp;
    private long startTimestampLocal;
    private long stopTimestamp;
    private long stopTimestampLocal;
    private long startLocationId;
    private long stopLocationId;
    private int rideConfidence;
    private int vehicleType;

    public Activity() {
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getActivityType() { return activityType; }
    public void setActivityType(int activityType) { this.activityType = activityType; }
    public long getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; }
    public long getStartTimestampLocal() { return startTimestampLocal; }
    public void setStartTimestampLocal(long startTimestampLocal) { this.startTimestampLocal = startTimestampLocal; }
    public long getStopTimestamp() { return stopTimestamp; }
    public void setStopTimestamp(long stopTimestamp) { this.stopTimestamp = stopTimestamp; }
    public long getStopTimestampLocal() { return stopTimestampLocal; }
    public void setStopTimestampLocal(long stopTimestampLocal) { this.stopTimestampLocal = stopTimestampLocal; }
    public long getStartLocationId() { return startLocationId; }
    public void setStartLocationId(long startLocationId) { this.startLocationId = startLocationId; }
    public long getStopLocationId() { return stopLocationId; }
    public void setStopLocationId(long stopLocationId) { this.stopLocationId = stopLocationId; }
    public int getRideConfidence() { return rideConfidence; }
    public void setRideConfidence(int rideConfidence) { this.rideConfidence = rideConfidence; }
    public int getVehicleType() { return vehicleType; }
    public void setVehicleType(int vehicleType) { this.vehicleType = vehicleType; }

    @Override
    public String toString() {
        return "Activity{id=" + id + ", type=" + activityType + ", start=" + startTimestamp + ", stop=" + stopTimestamp
                + ", rideConfidence=" + rideConfidence + ", vehicleType=" + vehicleType + '}';
    }
}
