package com.fenronor.jedai.core.internal;

public final class PolygonFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private PolygonFactory(
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationStore) {
        this.historyProvider = locationStore;
    }

    @java.lang.Override
    public Object get(){
        return new LocationPolygon(
                historyProvider.get()
        );
    }

    public static PolygonFactory create(
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationStore) {
        return new PolygonFactory(locationStore);
    }
}
