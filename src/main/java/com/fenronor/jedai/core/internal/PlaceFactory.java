package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() asks the module again, and the result is never cached here.
 */
public final class PlaceFactory implements Factory {
    // Not assigned anywhere in this class.
    private PlaceModule points;
    private Provider<PlaceApiImpl> pointsProvider;

    /**
     * For callers that already hold the module and implementation. A null from providePlaceApi
     * throws instead of being returned.
     */
    public static PlaceApi provide(PlaceModule module, PlaceApiImpl impl) {
        PlaceApi placeApi = module.providePlaceApi(impl);
        Preconditions.checkNotNullFromProvides(placeApi);
        return placeApi;
    }

    @Override
    public Object get() {
        PlaceApi placeApi = this.points.providePlaceApi(this.pointsProvider.get());
        Preconditions.checkNotNullFromProvides(placeApi);
        return placeApi;
    }
}
