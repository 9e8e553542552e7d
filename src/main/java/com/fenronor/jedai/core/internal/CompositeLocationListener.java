package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collection;

/** Forwards location callbacks to every registered client on the client's own handler. */
public abstract class CompositeLocationListener implements LocationUpdateListener {
    protected final LocationRecorder recorder;
    private final Collection<PrioritizedItem<LocationUpdateListener>> clients;

    protected CompositeLocationListener(LocationRecorder recorder, Collection<PrioritizedItem<LocationUpdateListener>> clients) {
        this.recorder = recorder;
        this.clients = clients;
    }

    @Override
    public void onLocationChanged(Location location) {
        for (PrioritizedItem<LocationUpdateListener> client : clients) {
            client.handler.post(() -> client.item.onLocationChanged(location));
        }
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        for (PrioritizedItem<LocationUpdateListener> client : clients) {
            client.handler.post(() -> client.item.onProviderDisabled(provider));
        }
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        for (PrioritizedItem<LocationUpdateListener> client : clients) {
            client.handler.post(() -> client.item.onProviderEnabled(provider));
        }
    }

    @Override
    public void onStatusChanged(@NonNull String provider, int status, Bundle extras) {
        for (PrioritizedItem<LocationUpdateListener> client : clients) {
            client.handler.post(() -> client.item.onStatusChanged(provider, status, extras));
        }
    }
}
