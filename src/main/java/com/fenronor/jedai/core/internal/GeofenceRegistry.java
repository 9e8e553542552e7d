package com.fenronor.jedai.core.internal;

/** Built by GeofenceRegistryFactory from the place, region and trigger geofence stores. */
public final class GeofenceRegistry {
    private final GeofenceStore<GeofenceKind.Place> placeStore;
    private final GeofenceStore<GeofenceKind.Region> regionStore;
    private final GeofenceStore<GeofenceKind.Trigger> triggerStore;

    public GeofenceRegistry(GeofenceStore<GeofenceKind.Place> placeStore, GeofenceStore<GeofenceKind.Region> regionStore, GeofenceStore<GeofenceKind.Trigger> triggerStore) {
        this.placeStore = placeStore;
        this.regionStore = regionStore;
        this.triggerStore = triggerStore;
    }
}
