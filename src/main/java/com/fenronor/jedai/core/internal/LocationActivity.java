package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

/**
 * An activity with a travelled distance and the positions (latitude, longitude, geohash) of its
 * start and stop. The activity fields go to {@link Activity}; the rest is kept as given.
 */
public class LocationActivity extends Activity {
    private final long startOffset;
    private final long stopOffset;
    private final int[] codes;
    private final double distance;
    private final boolean flag;
    private final double startLatitude;
    private final double startLongitude;
    private final String startGeohash;
    private final double stopLatitude;
    private final double stopLongitude;
    private final String stopGeohash;
    private final Object extra;

    public LocationActivity(long id, long startTimestamp, long stopTimestamp, long startOffset,
            long stopOffset, int activityType, Long startLocationId, Long stopLocationId, int code1,
            int code2, int code3, int code4, int code5, double distance, boolean flag,
            double startLatitude, double startLongitude, String startGeohash, double stopLatitude,
            double stopLongitude, String stopGeohash, Object extra) {
        setId(id);
        setStartTimestamp(startTimestamp);
        setStopTimestamp(stopTimestamp);
        setActivityType(activityType);
        setStartLocationId(startLocationId);
        setStopLocationId(stopLocationId);
        this.startOffset = startOffset;
        this.stopOffset = stopOffset;
        this.codes = new int[] {code1, code2, code3, code4, code5};
        this.distance = distance;
        this.flag = flag;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.startGeohash = startGeohash;
        this.stopLatitude = stopLatitude;
        this.stopLongitude = stopLongitude;
        this.stopGeohash = stopGeohash;
        this.extra = extra;
    }

    public double getDistance() {
        return distance;
    }
}
