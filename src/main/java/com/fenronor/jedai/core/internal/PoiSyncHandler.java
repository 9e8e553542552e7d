package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

/** Syncs the personal POIs held by the manager. */
public final class PoiSyncHandler implements PoiSyncService {
    private final PersonalPoiManager personalPoiManager;

    public PoiSyncHandler(PersonalPoiManager personalPoiManager) {
        this.personalPoiManager = personalPoiManager;
    }
}
