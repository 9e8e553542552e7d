package com.fenronor.jedai.core.internal;

public final class HomeFactory implements dagger.internal.Factory {
    private final HomeModule geofence;
    private final dagger.internal.Provider<DefaultHome> provider;

    private HomeFactory(HomeModule geofence, dagger.internal.Provider<DefaultHome> provider) {
        this.geofence = geofence;
        this.provider = provider;
    }

    public static HomeFactory create(HomeModule geofence, dagger.internal.Provider<DefaultHome> provider) {
        return new HomeFactory(geofence, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(geofence.provideHome(provider.get()));
    }
}
