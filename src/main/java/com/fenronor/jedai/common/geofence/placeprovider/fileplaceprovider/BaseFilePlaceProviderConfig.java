/*
 * Configuration for providers that read places from a file, holding the file path plus optional
 * default place name, type, brand id and brand name. A concrete builder subclass takes the
 * identifier and path, collects the optional defaults through chained setters, and copies them all
 * into the config in build(). Defaults that are never set reach the config as null.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

/**
 * All fields are final and set once in the constructor, so a built config cannot change.
 */
public abstract class BaseFilePlaceProviderConfig extends BasePlaceProviderConfig {

    private final String mPlacesFilePath;
    private final String mDefaultPlaceName;
    private final String mDefaultPlaceType;
    private final String mDefaultPlaceBrandId;
    private final String mDefaultPlaceBrandName;

    public BaseFilePlaceProviderConfig(@NonNull String identifier, @NonNull String placesFilePath, String defaultPlaceName, String defaultPlaceType, String defaultPlaceBrandId, String defaultPlaceBrandName) {
        super(identifier);
        mPlacesFilePath = placesFilePath;
        mDefaultPlaceName = defaultPlaceName;
        mDefaultPlaceType = defaultPlaceType;
        mDefaultPlaceBrandId = defaultPlaceBrandId;
        mDefaultPlaceBrandName = defaultPlaceBrandName;
    }

    public String getDefaultPlaceBrandId() {
        return mDefaultPlaceBrandId;
    }

    public String getDefaultPlaceBrandName() {
        return mDefaultPlaceBrandName;
    }

    public String getDefaultPlaceName() {
        return mDefaultPlaceName;
    }

    public String getDefaultPlaceType() {
        return mDefaultPlaceType;
    }

    /**
     * Returns the same string given as placesFilePath, with no conversion to a URL form.
     */
    @NonNull
    public String getPlacesFileUrl() {
        return mPlacesFilePath;
    }

    public abstract static class BaseFilePlaceProviderBuilder extends PlaceProviderConfigBuilder {
        /**
         * Used only by the one-argument constructor, so configs built that way all share this
         * identifier.
         */
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.file";

        private final String mPlacesFilePath;
        private String mDefaultPlaceName;
        private String mDefaultPlaceType;
        private String mDefaultPlaceBrandId;
        private String mDefaultPlaceBrandName;

        /**
         * Leaves every default null until a setter is called.
         */
        public BaseFilePlaceProviderBuilder(@NonNull String placesFilePath) {
            super(DEFAULT_IDENTIFIER);
            mPlacesFilePath = placesFilePath;
        }

        public BaseFilePlaceProviderBuilder(@NonNull String identifier, @NonNull String placesFilePath) {
            super(identifier);
            mPlacesFilePath = placesFilePath;
        }

        @NonNull
        @Override
        public abstract BaseFilePlaceProviderConfig build();

        public String getDefaultPlaceBrandId() {
            return mDefaultPlaceBrandId;
        }

        public String getDefaultPlaceBrandName() {
            return mDefaultPlaceBrandName;
        }

        public String getDefaultPlaceName() {
            return mDefaultPlaceName;
        }

        public String getDefaultPlaceType() {
            return mDefaultPlaceType;
        }

        @NonNull
        public String getPlacesFilePath() {
            return mPlacesFilePath;
        }

        // Expects the brand as "brandId:brandName"; anything else clears it.
        public BaseFilePlaceProviderBuilder setDefaultPlaceBrand(String defaultPlaceBrand) {
            // A null brand clears both brand fields rather than keeping earlier values.
            if (defaultPlaceBrand == null) {
                mDefaultPlaceBrandId = null;
                mDefaultPlaceBrandName = null;
            } else {
                // String.split drops trailing empty strings: "12:Acme" gives two parts and sets
                // both fields, "12:" gives one part and clears them, ":Acme" gives two parts with
                // an empty id, and "12:Acme:X" gives three parts and clears them.
                final String[] values = defaultPlaceBrand.split(":");
                if (values == null || values.length != 2) {
                    mDefaultPlaceBrandId = null;
                    mDefaultPlaceBrandName = null;
                } else {
                    // Id and name can only be set together through this method; the builder has no
                    // separate setter for either.
                    mDefaultPlaceBrandId = values[0];
                    mDefaultPlaceBrandName = values[1];
                }
            }
            return this;
        }

        /**
         * Setters return this typed as the base builder, so a chain can still end in the abstract
         * build() of the concrete subclass.
         */
        public BaseFilePlaceProviderBuilder setDefaultPlaceName(String defaultPlaceName) {
            mDefaultPlaceName = defaultPlaceName;
            return this;
        }

        public BaseFilePlaceProviderBuilder setDefaultPlaceType(String defaultPlaceType) {
            mDefaultPlaceType = defaultPlaceType;
            return this;
        }
    }
}
