package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Built by PlacesFactory or Places_Factory; keeps what it is given. */
public final class Places {
    private final ContextSharedPrefsFactory prefsFactory;
    private final SystemTime systemTime;
    private final LocationHistory history;
    private final PlacesData placesData;
    private final BrandIdBytes brandIdBytes;

    public Places(ContextSharedPrefsFactory prefsFactory, SystemTime systemTime) {
        this.prefsFactory = prefsFactory;
        this.systemTime = systemTime;
        this.history = null;
        this.placesData = null;
        this.brandIdBytes = null;
    }

    public Places(LocationHistory history, PlacesData placesData, BrandIdBytes brandIdBytes) {
        this.prefsFactory = null;
        this.systemTime = null;
        this.history = history;
        this.placesData = placesData;
        this.brandIdBytes = brandIdBytes;
    }
}
