package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

/** Built by ErrorResolutionIntentFactory around the personal POI manager. */
public final class ErrorResolutionHandler {
    private final PersonalPoiManager personalPoiManager;

    public ErrorResolutionHandler(PersonalPoiManager personalPoiManager) {
        this.personalPoiManager = personalPoiManager;
    }
}
