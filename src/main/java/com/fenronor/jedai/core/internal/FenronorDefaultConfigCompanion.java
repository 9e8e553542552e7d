package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.config.PoiProviderConfig;

import java.util.List;
import java.util.Set;

/** Companion that wires the default config's event registration and POI providers (see OperationalCompanion). */
public interface FenronorDefaultConfigCompanion {
    void registerEvents();

    void subscribeEvents();

    void updatePoiProviders(List<PoiProviderConfig> providers);

    Set<String> eventTypes();
}
