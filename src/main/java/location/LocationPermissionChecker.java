package location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.core.app.ActivityCompat;

import com.belnenor.pangousa.utils.UserLocation;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;

import app.ui.LocationUtils;
import app.ui.Logger;

/**
 * Makes sure the app can get locations: asks for the location permission, and when location is
 * switched off lets Google's location settings dialog offer to switch it on.
 */
public class LocationPermissionChecker {
    public static final int REQUEST_PERMISSION = 1001;
    public static final int REQUEST_CHECK_SETTINGS = 1002;

    private final Activity activity;

    public LocationPermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        if (!LocationUtils.hasLocationPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
            return;
        }
        if (!LocationUtils.isLocationEnabled(activity)) {
            LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                    .addLocationRequest(new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build())
                    .build();
            LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                    .addOnFailureListener(activity, e -> {
                        if (e instanceof ResolvableApiException && !activity.isFinishing()) {
                            try {
                                ((ResolvableApiException) e).startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException ex) {
                                Logger.logException(ex);
                            }
                        }
                    });
        }
    }

    /** Once location has been switched on, a fix is fetched straight away. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            UserLocation.getInstance().obtainLastKnownLocation();
        }
    }
}
