/*
 * Produces BroadcastingViewModelFactory instances that receive a provider of BroadcastingViewModel
 * rather than a view model, so view models can be obtained later on demand. Each get() returns a
 * new BroadcastingViewModelFactory holding the same stored provider.
 */
package com.fenronor.jedai.debugging.broadcasting.ui;


import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BroadcastingViewModelFactory_Factory implements Factory<BroadcastingViewModelFactory> {
    private final Provider<BroadcastingViewModel> broadcastingViewModelProvider;

    public BroadcastingViewModelFactory_Factory(
            Provider<BroadcastingViewModel> broadcastingViewModelProvider) {
        this.broadcastingViewModelProvider = broadcastingViewModelProvider;
    }

    @Override
    public BroadcastingViewModelFactory get() {
        // The provider itself is handed over, not a value drawn from it; the dagger Provider is
        // accepted where newInstance expects a javax.inject.Provider.
        return newInstance(broadcastingViewModelProvider);
    }

    public static BroadcastingViewModelFactory_Factory create(
            javax.inject.Provider<BroadcastingViewModel> broadcastingViewModelProvider) {
        // The javax.inject provider is adapted so the field can keep a single provider type.
        return new BroadcastingViewModelFactory_Factory(Providers.asDaggerProvider(broadcastingViewModelProvider));
    }

    public static BroadcastingViewModelFactory_Factory create(
            Provider<BroadcastingViewModel> broadcastingViewModelProvider) {
        return new BroadcastingViewModelFactory_Factory(broadcastingViewModelProvider);
    }

    public static BroadcastingViewModelFactory newInstance(
            javax.inject.Provider<BroadcastingViewModel> broadcastingViewModelProvider) {
        return new BroadcastingViewModelFactory(broadcastingViewModelProvider);
    }
}
