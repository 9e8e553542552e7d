/*
 * Tracks the device location through a Mapbox navigation session and publishes it with a load
 * state. initializeLocationTracking builds the session; when a location permission is held, it
 * starts the session and feeds each raw fix to updateUserLocation. updateUserLocation appends the
 * fix to locationHistory and moves locationState from LOADING to LOADED and then CHANGED. Bearing
 * and the user location LiveData are read from the same history. destroy needs
 * initializeLocationTracking to have run first, since it uses the session created there.
 */
package com.renlaza.sdk.android.navigation.model;

import androidx.core.content.ContextCompat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.common.location.AccuracyLevel;
import com.mapbox.common.location.IntervalSettings;
import com.mapbox.common.location.LocationProviderRequest;
import com.mapbox.common.location.LocationServiceUtils;
import com.mapbox.navigation.base.options.LocationOptions;
import com.mapbox.navigation.base.options.NavigationOptions;
import com.mapbox.navigation.core.MapboxNavigation;
import com.mapbox.navigation.core.trip.session.LocationMatcherResult;
import com.mapbox.navigation.core.trip.session.LocationObserver;
import com.renlaza.sdk.android.navigation.location.LocationHistory;
import com.renlaza.sdk.android.navigation.location.LocationStore;

import java.util.List;

public class LocationModel extends RenlazaModel implements PermissionsListener, LocationStore {

    private static final String TAG = "LocationModel";

    private MapboxNavigation mapboxNavigation;
    protected final MutableLiveData<VariableState> locationState = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();
    /**
     * Shared with subclasses; holds past fixes and the user location LiveData, and its isValid
     * check decides whether a later fix counts as a change.
     */
    protected final LocationHistory locationHistory = new LocationHistory();

    public LocationModel(@NonNull Application application) {
        super(application);
        // Starts in LOADING so the first fix yields LOADED, and inReadyState stays false until
        // then.
        locationState.setValue(VariableState.LOADING);
    }

    @Override
    public int calculateBearing(Location location) {
        return locationHistory.calculateBearing(location);
    }

    public void destroy() {
        mapboxNavigation.onDestroy$libnavigation_core_release();
    }

    @Override
    public MutableLiveData<VariableState> getLocationState() {
        return locationState;
    }

    public LiveData<Boolean> getPermissionGranted() {
        return permissionGranted;
    }

    @Override
    public MutableLiveData<Location> getUserLocation() {
        return locationHistory.getUserLocation();
    }

    /**
     * True only for LOADED or CHANGED; null, LOADING and any other state give false.
     */
    public boolean inReadyState() {
        VariableState value = locationState.getValue();
        return value != null && (value.isLoaded() || value.isChanged());
    }

    public void initializeLocationTracking(Context context) {
        // Asks for high-accuracy fixes about once a second and no more often than every 500 ms.
        NavigationOptions coreOptions = new NavigationOptions.Builder(context)
                .locationOptions(
                        new LocationOptions.Builder()
                                .request(
                                        new LocationProviderRequest.Builder()
                                                .interval(new IntervalSettings.Builder()
                                                        .minimumInterval(500L)
                                                        .interval(1000L)
                                                        .build())
                                                .accuracy(AccuracyLevel.HIGH)
                                                .build()
                                )
                                .build()
                ).build();

        // The session is created even without permission, so destroy works after this call either
        // way.
        mapboxNavigation = new MapboxNavigation(coreOptions);

        // Returns only when both fine and coarse permission are missing; either one is enough to
        // start tracking.
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Request location updates
        mapboxNavigation.startTripSession();
        mapboxNavigation.registerLocationObserver(new LocationObserver() {
            @Override
            public void onNewRawLocation(@NonNull com.mapbox.common.location.Location rawLocation) {
                // Raw fixes are converted to Android locations; map-matched results are ignored.
                updateUserLocation(LocationServiceUtils.toAndroidLocation(rawLocation));
            }

            @Override
            public void onNewLocationMatcherResult(@NonNull LocationMatcherResult locationMatcherResult) {
            }
        });
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) { }

    @Override
    public void onPermissionResult(boolean granted) {
        permissionGranted.setValue(granted);
    }

    /**
     * A ready state is re-emitted as LOADED, so CHANGED collapses to LOADED; LOADING or null stays
     * as it is.
     */
    public void restoreState(Intent intent) {
        if (inReadyState()) {
            locationState.setValue(VariableState.LOADED);
        }
    }

    @Override
    public void updateUserLocation(Location userLocation) {
        Log.i(TAG, "LocationState: " + locationState.getValue() + ", received location " + userLocation);
        if (userLocation != null) {
            VariableState state = VariableState.LOADED;
            if (locationState.getValue() != null && !locationState.getValue().isLoading()) {
                if (locationHistory.isValid()) {
                    state = VariableState.CHANGED;
                }
            }
            // The fix is stored before the state is set, so observers of locationState already
            // find it in the history.
            locationHistory.add(userLocation);
            locationState.setValue(state);
        }
    }
}
