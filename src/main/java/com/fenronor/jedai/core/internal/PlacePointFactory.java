package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new PlacePoint from location history and place config on each get(). This factory keeps
 * nothing between calls, so every caller gets its own instance.
 */
public final class PlacePointFactory implements Factory {
    private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private final Provider<PlaceConfig> placeConfigProvider;

    private PlacePointFactory(Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider, Provider<PlaceConfig> placeConfigProvider) {
        this.historyProvider = historyProvider;
        this.placeConfigProvider = placeConfigProvider;
    }

    public static PlacePointFactory create(Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider, Provider<PlaceConfig> placeConfigProvider) {
        return new PlacePointFactory(historyProvider, placeConfigProvider);
    }

    @Override
    public Object get() {
        return new PlacePoint(this.historyProvider.get(), this.placeConfigProvider.get());
    }
}
