/*
 * Creates a new PlaceDetectorConfigs from the injected Context on every get call, with no module
 * method and no caching involved.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaceDetectorConfigsProvider implements Factory {
    private final Provider<Context> contextProvider;

    private PlaceDetectorConfigsProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // No null check is applied here, since a constructor call cannot yield null.
        return new PlaceDetectorConfigs(contextProvider.get());
    }

    public static PlaceDetectorConfigsProvider create(Provider<Context> contextProvider) {
        return new PlaceDetectorConfigsProvider(contextProvider);
    }
}
