package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A creator of a {@link PlacesRecorder}.
 */
public final class PlacesRecorder_Factory implements Factory<PlacesRecorder> {

    /**
     * Both providers are resolved inside get(), so each call builds a new PlacesRecorder.
     */
    private final Provider<LocationHistory> historyProvider;

    private final Provider<BrandIdStore> brandIdStoreProvider;

    private PlacesRecorder_Factory(Provider<LocationHistory> historyProvider, Provider<BrandIdStore> brandIdStoreProvider) {
        this.historyProvider = historyProvider;
        this.brandIdStoreProvider = brandIdStoreProvider;
    }

    @Override
    public PlacesRecorder get() {
        // Order must match the PlacesRecorder constructor: history first, then the brand id store.
        return new PlacesRecorder(historyProvider.get(), brandIdStoreProvider.get());
    }

    public static PlacesRecorder_Factory create(Provider<LocationHistory> historyProvider,
                                       Provider<BrandIdStore> brandIdStoreProvider) {
        return new PlacesRecorder_Factory(historyProvider, brandIdStoreProvider);
    }
}
