package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collection;

/** Forwards location callbacks to every registered client on the client's own handler. */
public abstract class CompositeLocationListener implements LocationListener2 {
    protected final LocationRecorder recorder;
    private final Collection<PrioritizedItem<LocationListener2>> clients;

    protected CompositeLocationListener(LocationRecorder recorder, Collection<PrioritizedItem<LocationListener2>> clients) {
        this.recorder = recorder;
        this.clients = clients;
    }

    @Override
    public void onLocationChanged(Location location) {
        for (PrioritizedItem<LocationListener2> client : clients) {
            client.handler.post(() -> client.item.onLocationChanged(location));
        }
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        for (PrioritizedItem<LocationListener2> client : clients) {
            client.handler.post(() -> client.item.onProviderDisabled(provider));
        }
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        for (PrioritizedItem<LocationListener2> client : clients) {
            client.handler.post(() -> client.item.onProviderEnabled(provider));
        }
    }

    @Override
    public void onStatusChanged(@NonNull String provider, int status, Bundle extras) {
        for (PrioritizedItem<LocationListener2> client : clients) {
            client.handler.post(() -> client.item.onStatusChanged(provider, status, extras));
        }
    }
}
