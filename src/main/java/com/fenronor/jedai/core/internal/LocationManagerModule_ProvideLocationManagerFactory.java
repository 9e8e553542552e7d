/*
 * Dagger factory that gets an Android LocationManager by passing the provided Context to
 * LocationManagerModule.provideLocationManager each time get() is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationManagerModule_ProvideLocationManagerFactory implements Factory {
    private final LocationManagerModule module;
    private final Provider<Context> contextProvider;

    private LocationManagerModule_ProvideLocationManagerFactory(LocationManagerModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static LocationManagerModule_ProvideLocationManagerFactory create(LocationManagerModule module, Provider<Context> contextProvider) {
        return new LocationManagerModule_ProvideLocationManagerFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        // The Context comes from its provider on every call, and the module object is held
        // directly, so the same module serves every call.
        LocationManager locationManager = this.module.provideLocationManager(this.contextProvider.get());
        // checkNotNullFromProvides throws a NullPointerException if the module returned null, so
        // callers of get() never receive a null LocationManager.
        Preconditions.checkNotNullFromProvides(locationManager);
        return locationManager;
    }
}
