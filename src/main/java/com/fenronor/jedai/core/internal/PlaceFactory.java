/*
 * Dagger factory that turns a PlaceApiImpl into the PlaceApi returned by
 * PlaceModule.providePlaceApi, either through get() with an injected provider or through the
 * static provide() with the instances already in hand.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaceFactory implements Factory {
    private final PlaceModule module;
    private final Provider<PlaceApiImpl> placeApiImplProvider;

    private PlaceFactory(PlaceModule module, Provider<PlaceApiImpl> placeApiImplProvider) {
        this.module = module;
        this.placeApiImplProvider = placeApiImplProvider;
    }

    public static PlaceFactory create(PlaceModule module, Provider<PlaceApiImpl> placeApiImplProvider) {
        return new PlaceFactory(module, placeApiImplProvider);
    }

    /**
     * Takes the same steps as get(), but with the module and implementation passed in directly;
     * the null check throws a NullPointerException if the module returns null.
     */
    public static PlaceApi provide(PlaceModule module, PlaceApiImpl impl) {
        PlaceApi placeApi = module.providePlaceApi(impl);
        Preconditions.checkNotNullFromProvides(placeApi);
        return placeApi;
    }

    @Override
    public Object get() {
        PlaceApi placeApi = this.module.providePlaceApi(this.placeApiImplProvider.get());
        Preconditions.checkNotNullFromProvides(placeApi);
        return placeApi;
    }
}
