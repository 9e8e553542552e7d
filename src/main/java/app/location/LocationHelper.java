package app.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.gallevex.service.BackgroundService;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.utils.UserLocation;

import app.locationapi.FusedLocationClient;
import app.locationapi.LocationListener;
import app.locationapi.LocationRequestBuilder;
import app.ui.LocationUtils;
import app.ui.Logger;
import app.ui.PermissionUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Forwarding location service. Works between client locations and the BackgroundService.
 * The service receives location updates and forwards them to this helper, which passes
 * them on to its listeners. Active listeners control whether location updates are needed
 * or not using addListener()/removeListener().
 */

public class LocationHelper extends LocationListener {

    public Context context;
    public FusedLocationClient fusedClient;
    public LocationRequestBuilder locationRequest;
    /**
     * Listeners are notified in registration order. Adding the same listener twice has no effect.
     */
    public Set<LocationListener> activeListeners = new LinkedHashSet<>();
    public Set<LocationListener> passiveListeners = new LinkedHashSet<>();

    // handy little queue of recent speeds
    public BoundedQueue<Float> recentSpeeds = new BoundedQueue<>(3);
    public float speedScale = 1.0f;

    public Location lastLocation;
    public Looper looper;

    public LocationHelper(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Get the fused location client and store it in our client field.
     * @return FusedLocationClient
     */
    public FusedLocationClient getFusedLocationClient() {
        if (fusedClient == null) {
            fusedClient = FusedLocationClient.getClient(context);
        }
        return fusedClient;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Used to construct the pending intent that delivers location updates to the BackgroundService
     */
    public final PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, BackgroundService.class);
        // This action must match the string checked in onHandleIntent, or delivered updates are
        // ignored.
        intent.setAction("com.belnenor.pangopoland.ACTION_LOCATION_UPDATE");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 the mutability must be declared. It is mutable so the location provider
            // can add the result extras.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            flags |= PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT;
        }
        // The same request code and intent give the same PendingIntent each time. That lets
        // stopUpdates rebuild it and remove the registered request.
        return PendingIntent.getService(context, 0, intent, flags);
    }

    /**
     * Used to determine if we've got a locationRequest
     */
    public final boolean isUpdating() {
        // This is false again after stopUpdates, or after requestLocationUpdates threw in
        // startUpdates.
        return locationRequest != null;
    }


    /**
     * Registers the provided listener as an active listener and starts
     * location updates if they aren't running yet.
     */
    public void addListener(LocationListener listener) {
        Logger.d("service", "LocationHelper.addListener() " + listener.toString());
        activeListeners.add(listener);
        if (!isUpdating()) {
            // Only the first active listener starts updates. Without permission the request stays
            // null, so a later addListener tries again.
            startUpdates();
        }
    }

    /**
     * Registers a listener that receives location changes without starting updates.
     * There is no way to remove these listeners.
     */
    public void addPassiveListener(LocationListener listener) {
        passiveListeners.add(listener);
    }

    /**
     * Remove the provided listener. Last one out of the car gets to hit the lights, so if
     * no active listener is left then we stop the location updates right here.
     */
    public void removeListener(LocationListener listener) {
        Logger.d("service", "LocationHelper.removeListener() " + listener.toString());
        activeListeners.remove(listener);
        // Passive listeners never keep updates running. Only the last active listener's removal
        // stops them.
        if (activeListeners.isEmpty()) {
            if (isUpdating()) {
                stopUpdates();
            }
        }
    }
    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Get the last known location of the device.
     */

    public void obtainLastKnownLocation() {
        try {
            // Uses the application context rather than the field, and does nothing if it is null.
            Context context = GallevexApplication.appContext;
            if (context != null) {
                if (PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // Providers are tried in the order GPS, network, passive, and the first
                    // non-null fix wins. If all are null, lastLocation is left unchanged.
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    }
                    if (location != null) {
                        lastLocation = location;
                        UserLocation.setCurrentLocation(location);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, including a SecurityException from the manager, are logged and not
            // passed on.
            Logger.logException(e);
        }
    }

    /**
     * Start location updates with our fused client. Does nothing without the
     * fine location permission.
     */
    public final void startUpdates() {

        // location permission is required
        if (!PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.w("service", "LocationHelper.start(): NO LOCATION PERMISSION");
            return;
        }

        Logger.w("service", "LocationHelper.start()");

        // attempt to get a location so we don't wait for it
        obtainLastKnownLocation();
        if (lastLocation != null) {
            // A cached fix goes to listeners straight away, before the first fresh update arrives.
            onLocationChanged(lastLocation);
        }

        locationRequest = new LocationRequestBuilder();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a fix about every 5 s and accepts them no more often than every 2 s.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        try {
            PendingIntent pendingIntent = createPendingIntent();
            getFusedLocationClient().requestLocationUpdates(locationRequest, pendingIntent);
        } catch (Exception e) {
            Logger.logException(e);
            // Clearing the request keeps isUpdating false, so the next addListener can retry.
            locationRequest = null;
        }
    }
    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Stop the location updates started in startUpdates().
     */

    public final void stopUpdates() {
        Logger.w("service", "LocationHelper.stop()");
        // Runs even when nothing was requested, because onDestroy calls it unconditionally.
        getFusedLocationClient().removeLocationUpdates(createPendingIntent());
        locationRequest = null;
    }

    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Returns the average speed of the recent speed queue, or NaN if it is empty.
     */
    public float getAverageSpeed() {
        // Example: speeds 2, 4 and 6 give 4.0. An empty queue gives NaN, which callers must test
        // with Float.isNaN.
        float sum = 0;
        int count = 0;
        for (float speed : recentSpeeds) {
            sum += speed;
            count += 1;
        }
        return count > 0 ? sum / count : Float.NaN;
    }

    /**
     * Stores the location, records its speed and forwards it to the active
     * and then the passive listeners.
     */
    @Override
    public void onLocationChanged(Location location) {
        Logger.d("service", "LocationHelper.onLocationChanged() " + LocationUtils.toString(location));
        lastLocation = location;

        if (location != null) {
            UserLocation.setCurrentLocation(location);
        }

        // record latest speeds
        if (location != null && location.hasSpeed()) {
            recentSpeeds.add(location.getSpeed());
        }
        // Active listeners get the same Location first, then passive ones.
        for (LocationListener listener : activeListeners) {
            listener.onLocationChanged(location);
        }
        for (LocationListener listener : passiveListeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onLocationAvailability(boolean locationAvailable) {
        for (LocationListener listener : activeListeners) {
            listener.onLocationAvailability(locationAvailable);
        }
    }

    /**
     * Handles an intent delivered to the BackgroundService. Only location update
     * intents are handled; their LocationResult is passed on to onLocationResult().
     * @param intent may carry a LocationResult from the pending intent
     */
    public void onHandleIntent(Intent intent) {
        // At present the only thing we support is location changes
        if (intent != null) {
            String action = intent.getAction();
            if ("com.belnenor.pangopoland.ACTION_LOCATION_UPDATE".equals(action)) {
                // extractResult returns null when the intent carries no result, and then nothing
                // is forwarded.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    onLocationResult(result);
                }
            }
        }
    }



    public void onDestroy() {
        stopUpdates();
    }
}
