/*
 * Wraps a reactive location provider to produce one usable user location. getMyLocation checks the
 * device location settings for a high-accuracy request, then streams updates. It keeps only
 * accurate, recent fixes and falls back to the last known location when none arrives in time. The
 * provider is built once in the constructor with retry on a suspended connection, and each call
 * starts its own chain.
 */
package com.renlaza.sdk.android.navigation.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import app.location2.ReactiveLocationProvider;
import app.location2.LocationConfig;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Locator{
    public static final int INITIAL_LOCATION_TIMEOUT = 15; // seconds
    public static final int SUFFICIENT_INITIAL_ACCURACY = 200; // meters
    private static final int FIRST_LOCATION_UPDATE_INTERVAL = 1000; // ms
    private final ReactiveLocationProvider locationProvider;
    private static final String TAG = "Locator";

    public Locator(Context context) {
        locationProvider = new ReactiveLocationProvider(
                context,
                LocationConfig.builder()
                        .setRetryOnConnectionSuspended(true)
                        .build()
        );
    }

    /**
     * Obtain the user location from the location provider
     */
    public Maybe<Location> getMyLocation(){
        Log.i(TAG, "Getting initial location!");

        final LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(FIRST_LOCATION_UPDATE_INTERVAL);

        final LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();

        // The timeout sits after the filter, so if no accepted fix arrives within 15 seconds the
        // stream switches to the last known location, which is not filtered. firstElement keeps
        // one location or completes empty, and the result is delivered on the main thread.
        return locationProvider
                .checkLocationSettings(locationSettingsRequest)
                .flatMap((LocationSettingsResult locationSettingsResult) -> locationProvider.getUpdatedLocation(locationRequest))
                .filter((Location location) -> {
                    long now = System.currentTimeMillis();
                    // A fix passes only if its accuracy is under 200 m and it is less than 60 s
                    // old by the wall clock. For example, 150 m from 30 s ago passes, while 250 m
                    // does not.
                    return (location.getAccuracy() < SUFFICIENT_INITIAL_ACCURACY && now - location.getTime() < 60_000);
                })
                .timeout(INITIAL_LOCATION_TIMEOUT, TimeUnit.SECONDS, Schedulers.io(), locationProvider.getLastKnownLocation())
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread());
    }

}
