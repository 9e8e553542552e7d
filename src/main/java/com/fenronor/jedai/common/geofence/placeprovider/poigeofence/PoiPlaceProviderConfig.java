/*
 * Configuration for the POI place provider, holding a list of POI provider configs. The builder
 * collects the list from its constructor, defaulting to empty, and build() copies it into the
 * config.
 */
package com.fenronor.jedai.common.geofence.placeprovider.poigeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;

import java.util.ArrayList;
import java.util.List;

public class PoiPlaceProviderConfig extends BasePlaceProviderConfig {
    private final List<PoiProviderConfig> mPoiConfigs = new ArrayList<>();

    /**
     * The list is copied, keeping order and any duplicates, so the config does not share the
     * builder's list.
     */
    private PoiPlaceProviderConfig(@NonNull String identifier, @NonNull List<PoiProviderConfig> poiConfigs) {
        super(identifier);
        mPoiConfigs.addAll(poiConfigs);
    }

    public List<PoiProviderConfig> getPoiConfigs() {
        return mPoiConfigs;
    }

    public static class PoiPlaceProviderConfigBuilder extends PlaceProviderConfigBuilder {
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.poi";

        private final List<PoiProviderConfig> mPoiConfigs = new ArrayList<>();

        public PoiPlaceProviderConfigBuilder() {
            // An empty list here gives a config with no POI configs; the builder has no method to
            // add any afterwards.
            this(DEFAULT_IDENTIFIER, new ArrayList());
        }

        public PoiPlaceProviderConfigBuilder(@NonNull String identifier) {
            this(identifier, new ArrayList());
        }

        public PoiPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull List<PoiProviderConfig> poiConfigs) {
            super(identifier);
            // Copies the caller's list, so changes to it after construction do not reach the
            // builder.
            mPoiConfigs.addAll(poiConfigs);
        }

        @NonNull
        @Override
        public PoiPlaceProviderConfig build() {
            // Building twice gives two configs with separate lists holding the same entries.
            return new PoiPlaceProviderConfig(getIdentifier(), mPoiConfigs);
        }
    }
}
