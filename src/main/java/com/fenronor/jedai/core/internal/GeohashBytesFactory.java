/*
 * Dagger factory that constructs a new GeohashBytes on each get() from an IdSource and a
 * GeohashSource. Java evaluates arguments left to right, so the id provider is queried before the
 * geohash provider. Instances are made through create.
 */
package com.fenronor.jedai.core.internal;

public final class GeohashBytesFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<IdSource> idProvider;
    private final dagger.internal.Provider<GeohashSource> geohashProvider;

    private GeohashBytesFactory(dagger.internal.Provider<IdSource> idProvider, dagger.internal.Provider<GeohashSource> geohashProvider) {
        this.idProvider = idProvider;
        this.geohashProvider = geohashProvider;
    }

    public static GeohashBytesFactory create(dagger.internal.Provider<IdSource> idProvider, dagger.internal.Provider<GeohashSource> geohashProvider) {
        return new GeohashBytesFactory(idProvider, geohashProvider);
    }

    @Override
    public final Object get() {
        return new GeohashBytes(idProvider.get(), geohashProvider.get());
    }
}
