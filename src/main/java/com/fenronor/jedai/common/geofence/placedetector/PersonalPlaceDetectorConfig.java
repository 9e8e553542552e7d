/*
 * Detector configuration for personal places that adds a single distance to what it passes to the
 * base constructor, and is created only through its nested builder. The no-argument builder uses a
 * fixed identifier, persisted false and distance 50. Providers can be added only as
 * PersonalPlaceProviderConfig. build puts in a default provider when none were added.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class PersonalPlaceDetectorConfig extends BasePlaceDetectorConfig {
    private final long mDistance;

    private PersonalPlaceDetectorConfig(@NonNull final String identifier,
                                        final boolean persisted,
                                        final long distance,
                                        @NonNull final Set<BasePlaceProviderConfig> placeProviderConfigs)
    {
        super(identifier, placeProviderConfigs, persisted);
        mDistance = distance;
    }

    public static class PersonalPlaceDetectorConfigBuilder extends BasePlaceDetectorConfig.PlaceDetectorConfigBuilder{
        /**
         * Identifier used by the no-argument builder, so every config built that way shares it.
         */
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.detector.personal";
        private static final int DEFAULT_DISTANCE = 50;
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;
        private int mDistance;

        public PersonalPlaceDetectorConfigBuilder() {
            // Delegates so the distance default and the provider set are set up in one place.
            this(DEFAULT_IDENTIFIER, false);
        }

        public PersonalPlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            super(identifier, persisted);
            mDistance = DEFAULT_DISTANCE;
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        /**
         * Accepts only the personal provider type, although the set is typed to the base class so
         * that it can be handed to the base constructor.
         */
        public PersonalPlaceDetectorConfigBuilder addPlaceProviderConfig(@NonNull PersonalPlaceProviderConfig placeProviderConfig) {
            mBasePlaceProviderConfigs.add(placeProviderConfig);
            return this;
        }

        public PersonalPlaceDetectorConfigBuilder setDistance(final int distance) {
            this.mDistance = distance;
            return this;
        }

        @NonNull
        @Override
        public BasePlaceDetectorConfig build() {
            // Fall back to the default personal place provider when none was added
            final Set<BasePlaceProviderConfig> placeProviderConfigs = new HashSet<>(mBasePlaceProviderConfigs);
            // A builder with no providers gives a config with exactly one default provider. One
            // with two added providers gives those two and no default.
            if (placeProviderConfigs.size() == 0){
                placeProviderConfigs.add(new PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder().build());
            }
            // Each build gets its own copy of the set, so the default added above stays out of the
            // builder's set and providers added afterwards do not reach earlier configs.
            return new PersonalPlaceDetectorConfig(getIdentifier(), getPersisted(), mDistance, placeProviderConfigs);
        }
    }

    public long getDistance() { return mDistance; }
}
