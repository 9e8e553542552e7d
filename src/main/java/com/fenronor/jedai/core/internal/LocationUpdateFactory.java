/*
 * Dagger factory that builds a new LocationUpdateHandler on every get call. Its inputs are a
 * preference store, an accuracy checker, an activity transition result and a fused location API,
 * each taken from its own provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationUpdateFactory implements Factory {
    private final Provider<PreferenceStore> storeProvider;
    private final Provider<AccuracyChecker> accuracyProvider;
    private final Provider<ActivityTransitionResult> resultProvider;
    private final Provider<FusedLocationProviderApi> apiProvider;

    private LocationUpdateFactory(Provider<PreferenceStore> storeProvider, Provider<AccuracyChecker> accuracyProvider, Provider<ActivityTransitionResult> resultProvider, Provider<FusedLocationProviderApi> apiProvider) {
        this.storeProvider = storeProvider;
        this.accuracyProvider = accuracyProvider;
        this.resultProvider = resultProvider;
        this.apiProvider = apiProvider;
    }

    public static LocationUpdateFactory create(Provider<PreferenceStore> storeProvider, Provider<AccuracyChecker> accuracyProvider, Provider<ActivityTransitionResult> resultProvider, Provider<FusedLocationProviderApi> apiProvider) {
        return new LocationUpdateFactory(storeProvider, accuracyProvider, resultProvider, apiProvider);
    }

    @Override
    public final Object get() {
        // Providers are asked in constructor-parameter order on each call, so every get returns a
        // distinct LocationUpdateHandler even when the providers hand back shared dependencies.
        return new LocationUpdateHandler(this.storeProvider.get(), this.accuracyProvider.get(), this.resultProvider.get(), this.apiProvider.get());
    }
}
