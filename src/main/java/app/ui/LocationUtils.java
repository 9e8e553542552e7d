package app.ui;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.location.LocationManagerCompat;

import app.mapmarker.LatLng;

import java.util.Locale;

public final class LocationUtils {
    private LocationUtils() {
    }

    /** Whether location is switched on in the system settings. */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean hasLocationPermission(Context context) {
        return PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Before Android 10 the foreground permission also covers the background. */
    public static boolean hasBackgroundLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasLocationPermission(context);
        }
        return hasLocationPermission(context)
                && PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Distance in metres. */
    public static double distanceBetween(Location location, LatLng latLng) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                latLng.getLatitude(), latLng.getLongitude(), results);
        return results[0];
    }

    public static String toString(Location location) {
        if (location == null) return "null";
        return String.format(Locale.US, "%s (%.6f, %.6f) acc=%.1fm time=%d", location.getProvider(),
                location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getTime());
    }
}
