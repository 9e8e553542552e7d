package com.fenronor.jedai.core.internal;

public final class LocationPolygon_Factory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private LocationPolygon_Factory(
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationStore) {
        this.historyProvider = locationStore;
    }

    @java.lang.Override
    public Object get(){
        return new LocationPolygon(
                historyProvider.get()
        );
    }

    public static LocationPolygon_Factory create(
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationStore) {
        return new LocationPolygon_Factory(locationStore);
    }
}
