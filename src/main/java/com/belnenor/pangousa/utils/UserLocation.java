/*
 * Keeps the device's latest location fix in static fields and passes accepted fixes to registered
 * listeners. Fixes arrive through locationCallback or obtainLastKnownLocation, and both feed
 * onLocationChanged. That method filters each fix with isBetterLocation, stores it via
 * setCurrentLocation, then notifies the persistent listeners and empties the one-shot list. init
 * checks Play services availability for an activity, then either hands a failing status to that
 * activity when it implements ErrorResolver or throws. The static state starts at a zero
 * coordinate, which hasCurrentLocation and isBetterLocation treat as no fix.
 */
package com.belnenor.pangousa.utils;

import app.location.GooglePlayServices;
import app.locationapi.LocationListener;
import app.location.LocationListener2;
import app.mapmarker.LatLng;
import app.ui.LocationAvailabilityListener;
import app.ui.LocationUtils;
import app.ui.Logger;
import app.ui.PermissionUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.belnenor.pangousa.app.GallevexApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Manager for current user location.
 */
@Deprecated
public class UserLocation {

    /**
     * Location from listener.
     */
    public static Location currentLocation;

    /**
     * @see #currentLocation
     */
    public static LatLng currentPoint;

    static {
        // Seeds a placeholder at latitude and longitude zero so readers of the static fields get a
        // non-null value before a real fix; that zero pair is what hasCurrentLocation and
        // isBetterLocation read as having no fix yet.
        currentLocation = new Location("dummy");
        currentLocation.setLongitude(0);
        currentLocation.setLatitude(0);

        currentPoint = new LatLng(0, 0);
    }

    /**
     * Notified on every accepted fix; null entries are pruned during dispatch in
     * onLocationChanged.
     */
    public List<LocationListener2> listeners = new ArrayList<LocationListener2>();

    /**
     * Each entry is notified at most once: every visited entry is removed after the next accepted
     * fix, whether it is null or not.
     */
    public List<LocationListener2> oneShotListeners = new ArrayList<LocationListener2>();

    /**
     * List of availability listeners.
     */
    public Set<LocationAvailabilityListener> availabilityListeners = new LinkedHashSet<LocationAvailabilityListener>();

    /**
     * Current location handler
     */
    public LocationListener locationCallback = new LocationListener() {

        @Override
        public void onLocationAvailability(boolean locationAvailable) {
            // Forwards availability to each listener in insertion order, because the set is a
            // LinkedHashSet that also ignores duplicate registrations.
            for (LocationAvailabilityListener callback : availabilityListeners) {
                callback.onLocationAvailability(locationAvailable);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            // Routes callback fixes into the outer synchronized handler, so they pass the same
            // accuracy and age checks as last-known fixes.
            UserLocation.this.onLocationChanged(location);
        }
    };

    /**
     * Held weakly so the stored activity can still be collected; it is set only when init receives
     * an activity that implements ErrorResolver.
     */
    public static WeakReference<ErrorResolver> resolverRef;

    public static UserLocation instance;

    /**
     * Singleton
     */
    public static synchronized UserLocation getInstance () {
        // Lazy creation under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new UserLocation();
        }
        return instance;
    }

    public static interface ErrorResolver {
        void resolveCodeError (int code);
    }

    public static synchronized boolean init (Activity activity) {
        // A resolver stored earlier stays in place when the new activity does not implement
        // ErrorResolver.
        if (activity instanceof ErrorResolver) resolverRef = new WeakReference<ErrorResolver>((ErrorResolver) activity);
        int status = GooglePlayServices.isAvailable(activity);
        // Zero is the only status treated as available; any other code goes to the resolver or to
        // the exception.
        if (status == 0) {
            return true;
        } else {
            if (resolverRef != null && resolverRef.get() != null) {
                resolverRef.get().resolveCodeError(status);
            } else {
                // Without a live resolver the status is thrown, so callers must catch
                // GooglePlayServiceException or pass an ErrorResolver activity.
                throw new GooglePlayServiceException(status);
            }
            return false;
        }
    }

    /**
     * Collected data is relevant
     */
    public static boolean hasCurrentLocation() {
        // A fix at exactly 0,0 counts as missing, matching the placeholder.
        return currentLocation != null && (currentLocation.getLatitude() != 0 || currentLocation.getLongitude() != 0);
    }

    /**
     * Set current location.
     */
    public static void setCurrentLocation (Location location) {
        currentLocation = location;
        // Rebuilds currentPoint so both static fields describe the same fix.
        currentPoint = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     * @return Returns <b>true</b> if <b>location</b> is better than <b>currentLocation</b>
     */
    public boolean isBetterLocation(Location location) {
        if (currentLocation == null || (currentLocation.getLatitude() == 0 && currentLocation.getLongitude() == 0)) {
            // A new location is always better than no location
            return true;
        }

        // Any fix with an accuracy radius under 16 is accepted outright, whatever the stored fix
        // is.
        if (location.getAccuracy() < 16) {
            return true;
        }

        // Check whether the new location fix is more or less accurate
        float accuracyDelta = location.getAccuracy() - currentLocation.getAccuracy();
        // Example: stored accuracy 20 and new accuracy 24 give a delta of 4, so the fix is
        // accepted; new accuracy 27 gives 7 and falls through to the age checks.
        if (accuracyDelta < 5) {
            return true;
        }
        // Only deltas from 5 up to, but not including, 10 are true here. With a delta of 7, a fix
        // more than 10 seconds newer is accepted, while a delta of 12 needs a gap of over 30
        // seconds.
        boolean isSignificantlyMoreAccurate = accuracyDelta < 10;

        if (isSignificantlyMoreAccurate && location.getTime() - currentLocation.getTime() > MIN_UPDATE_TIME) return true;
        // Times are compared in milliseconds, matching the constants below.
        if (location.getTime() - currentLocation.getTime() > MAX_UPDATE_TIME) return true;

        return false;
    }

    /**
     * Try to obtain last known location
     */
    public void obtainLastKnownLocation() {
        try {
            Context context = GallevexApplication.context;
            if (context == null) return;
            // Returns quietly without fine-location permission, so nothing is stored or
            // dispatched.
            if (!PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) return;

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Tries GPS, then network, then passive, and keeps the first cached fix found.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                // The fix is stored before onLocationChanged runs, so isBetterLocation compares it
                // with itself and gets a delta of 0, which is under 5; the fix is therefore
                // accepted and dispatched.
                setCurrentLocation(location);
                onLocationChanged(location);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Location changed
     */
    public synchronized void onLocationChanged(Location location) {
        // Null fixes are dropped before any state changes.
        if (location == null) return;

        new StringBuilder().append("onLocationChanged() ").append(LocationUtils.toString(location));

        if (!isBetterLocation(location)) return;

        setCurrentLocation(location);

        // Walks backwards so removing a null entry does not shift the indexes still to be visited.
        for (int i = listeners.size() - 1; i >= 0 ; i--) {
            if (listeners.get(i) == null) {
                // Drop empty entry
                listeners.remove(i);
            } else {
                // Dispatch location change
                listeners.get(i).onLocationChanged(location);
            }
        }

        // Dispatch location change to one time listeners
        for (int i = oneShotListeners.size() - 1; i >= 0 ; i--) {
            if (oneShotListeners.get(i) != null) {
                oneShotListeners.get(i).onLocationChanged(location);
            }
            // Each visited entry is removed after its callback, null or not.
            oneShotListeners.remove(i);
        }
    }

    /**
     * Age gap after which a slightly less accurate fix is accepted.
     */
    private static final long MIN_UPDATE_TIME = 10 * 1000;

    /**
     * Age gap after which any newer fix is accepted.
     */
    private static final long MAX_UPDATE_TIME = 30 * 1000;

    /**
     * Thrown when Google Play Service is not available.
     */
    public static class GooglePlayServiceException extends RuntimeException {

        /**
         * Carries the raw availability status that init received.
         */
        public int errorCode;

        public GooglePlayServiceException(int errorCode) {
            super("Google Play Service Connection Result: " + errorCode);
            this.errorCode = errorCode;
        }

    }

}
