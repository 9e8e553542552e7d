package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

/** Geofence bindings: each source is bound as what it provides. */
public final class GeofenceModule {
    public HomeCheck provideHomeCheck(HomeCheckSource source) {
        return source;
    }

    public OfficeCheck provideOfficeCheck(OfficeCheckSource source) {
        return source;
    }

    public DataStore<OfficeDatabase.Record> providePrimaryOffice(OfficeDataSource source) {
        return source;
    }

    public JedAIGeofence createGeofence(GeofenceSource source) {
        return source;
    }
}
