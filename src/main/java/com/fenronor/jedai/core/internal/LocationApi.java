package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import org.jetbrains.annotations.NotNull;

public interface LocationApi {
    com.google.android.gms.tasks.Task<Location> getLastLocation(FusedLocationProviderClient provider);
    com.google.android.gms.tasks.Task<Void> requestLocationUpdates(FusedLocationProviderClient provider, @NotNull LocationRequest request, @NotNull PendingIntent intent);
    com.google.android.gms.tasks.Task<Void> removeLocationUpdates(FusedLocationProviderClient provider, @NotNull PendingIntent options);
    com.google.android.gms.tasks.Task<LocationSettingsResponse> checkLocationSettings(@NotNull SettingsClient messaging, @NotNull com.google.android.gms.location.LocationSettingsRequest settingsRequest);
}
