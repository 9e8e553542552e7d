package app.locationapi;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * A fused-location callback reduced to plain locations and a plain availability flag.
 */
public abstract class LocationListener extends LocationCallback {

    public abstract void onLocationChanged(Location location);

    public void onLocationAvailability(boolean locationAvailable) {
    }

    /** Passes on the newest location of the result. */
    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        if (location != null) {
            onLocationChanged(location);
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        onLocationAvailability(availability.isLocationAvailable());
    }
}
