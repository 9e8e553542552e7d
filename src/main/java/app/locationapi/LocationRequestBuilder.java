package app.locationapi;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

/**
 * The settings of a location request, turned into a fused LocationRequest by build().
 */
public class LocationRequestBuilder {
    private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 10000;
    private long fastestInterval = -1;

    public LocationRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequestBuilder setInterval(long intervalMillis) {
        this.interval = intervalMillis;
        return this;
    }

    public LocationRequestBuilder setFastestInterval(long intervalMillis) {
        this.fastestInterval = intervalMillis;
        return this;
    }

    public LocationRequest build() {
        LocationRequest.Builder builder = new LocationRequest.Builder(priority, interval);
        if (fastestInterval >= 0) {
            builder.setMinUpdateIntervalMillis(fastestInterval);
        }
        return builder.build();
    }
}
