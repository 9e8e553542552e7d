/*
 * Joins the JedAIGeofence and LocationUpdateListener contracts into one type and adds start and
 * stop; the location callbacks are redeclared with @NonNull on their list and provider arguments.
 */
package com.fenronor.jedai.core.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import java.util.List;

public interface GeofenceLocationListener extends JedAIGeofence, LocationUpdateListener {
    void start();

    void stop();

    @Override
    void onFlushComplete(int requestCode);

    @Override
    void onLocationChanged(@NonNull List locations);

    @Override
    void onProviderDisabled(@NonNull String provider);

    @Override
    void onProviderEnabled(@NonNull String provider);

    @Override
    void onStatusChanged(@NonNull String provider, int status, Bundle extras);
}
