/*
 * GeoJSON file variant of the file place provider configuration, adding no fields of its own. Its
 * builder requires both an identifier and a path, and build() copies the collected defaults into a
 * new config through the private constructor.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import androidx.annotation.NonNull;

public class GeoJsonPlaceProviderConfig extends BaseFilePlaceProviderConfig {

    private GeoJsonPlaceProviderConfig(@NonNull String identifier, @NonNull String placesFilePath, String defaultPlaceName, String defaultPlaceType, String defaultPlaceBrandId, String defaultPlaceBrandName) {
        super(identifier, placesFilePath, defaultPlaceName, defaultPlaceType, defaultPlaceBrandId, defaultPlaceBrandName);
    }

    public static class GeoJSONPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {
        public GeoJSONPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull String placesFilePath) {
            super(identifier, placesFilePath);
        }

        @NonNull
        @Override
        public BaseFilePlaceProviderConfig build() {
            // Reads each value through the base builder's getters, so values set after an earlier
            // build() appear only in later builds.
            return new GeoJsonPlaceProviderConfig(getIdentifier(), getPlacesFilePath(), getDefaultPlaceName(), getDefaultPlaceType(), getDefaultPlaceBrandId(), getDefaultPlaceBrandName());
        }
    }
}
