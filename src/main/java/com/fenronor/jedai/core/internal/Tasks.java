package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Returns the system LocationManager that the module obtains from the Context. A null from
 * provideLocationManager throws a NullPointerException here, so injection fails at once instead of
 * handing consumers a null manager.
 */
public final class Tasks implements Factory {
    private final LocationManagerModule locationManagerSource;
    private final Provider<Context> contextProvider;

    private Tasks(LocationManagerModule locationManagerSource, Provider<Context> contextProvider) {
        this.locationManagerSource = locationManagerSource;
        this.contextProvider = contextProvider;
    }

    public static Tasks create(LocationManagerModule locationManagerSource, Provider<Context> contextProvider) {
        return new Tasks(locationManagerSource, contextProvider);
    }

    @Override
    public Object get() {
        LocationManager locationManager = this.locationManagerSource.provideLocationManager(this.contextProvider.get());
        Preconditions.checkNotNullFromProvides(locationManager);
        return locationManager;
    }
}
