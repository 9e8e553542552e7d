/*
 * File place provider configuration that adds three int settings, version, size1 and size2, on top
 * of the inherited file fields. Its builder sets only the inherited fields, so these three start
 * at their initial values in every built config and change only through the setters on the config
 * itself.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import androidx.annotation.NonNull;

public class PlacesPlaceProviderConfig extends BaseFilePlaceProviderConfig {
    /**
     * Unlike the inherited final fields, these stay mutable after build and are not copied between
     * configs.
     */
    private int version = 0;
    private int size1 = 1;
    private int size2 =2;

    private PlacesPlaceProviderConfig(@NonNull String identifier, @NonNull String placesFilePath, String defaultPlaceName, String defaultPlaceType, String defaultPlaceBrandId, String defaultPlaceBrandName) {
        super(identifier, placesFilePath, defaultPlaceName, defaultPlaceType, defaultPlaceBrandId, defaultPlaceBrandName);
    }

    public int getSize1() {
        return size1;
    }

    public int getSize2() {
        return size2;
    }

    public int getVersion() {
        return version;
    }

    public void setSize1(int size1) {
        this.size1 = size1;
    }

    public void setSize2(int size2) {
        this.size2 = size2;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class PlacesPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {
        public PlacesPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull String placesFilePath) {
            super(identifier, placesFilePath);
        }

        @NonNull
        @Override
        public BaseFilePlaceProviderConfig build() {
            // Creates a config whose version, size1 and size2 are 0, 1 and 2 until a caller
            // changes them.
            return new PlacesPlaceProviderConfig(getIdentifier(), getPlacesFilePath(), getDefaultPlaceName(), getDefaultPlaceType(), getDefaultPlaceBrandId(), getDefaultPlaceBrandName());
        }
    }
}
