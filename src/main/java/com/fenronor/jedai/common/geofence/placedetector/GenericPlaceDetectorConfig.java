/*
 * Detector configuration that adds a radius and a distance to the identifier, persisted flag and
 * provider configs it passes to the base constructor. The constructor is private, so instances
 * come only from the nested builder. The builder starts with radius 50 and distance 10 and
 * collects provider configs in a set. build hands the builder's current values to a new config.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class GenericPlaceDetectorConfig extends BasePlaceDetectorConfig {
    /**
     * Widened from the builder's int values without any range check, so zero or negative values
     * pass through unchanged.
     */
    private final long mRadius;
    private final long mDistance;

    private GenericPlaceDetectorConfig(@NonNull final String identifier,
                                       final boolean persisted,
                                       final long radius,
                                       long distance,
                                       @NonNull final Set<BasePlaceProviderConfig> placeProviderConfigs)
    {
        super(identifier, placeProviderConfigs, persisted);
        mRadius = radius;
        mDistance = distance;
    }

    public static class GenericPlaceDetectorConfigBuilder extends BasePlaceDetectorConfig.PlaceDetectorConfigBuilder{
        private static final int DEFAULT_RADIUS = 50;
        private static final int DEFAULT_DISTANCE = 10;
        /**
         * A set, so adding an equal provider config twice keeps only one copy.
         */
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;
        private int mRadius;
        private int mDistance;

        /**
         * Leaves the persisted flag to the base builder's one-argument constructor.
         */
        public GenericPlaceDetectorConfigBuilder(String identifier) {
            super(identifier);
            mRadius = DEFAULT_RADIUS;
            mDistance = DEFAULT_DISTANCE;
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        public GenericPlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            super(identifier, persisted);
            mRadius = DEFAULT_RADIUS;
            mDistance = DEFAULT_DISTANCE;
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        public GenericPlaceDetectorConfigBuilder addPlaceProviderConfig(
                @NonNull BasePlaceProviderConfig placeProviderConfig) {
            mBasePlaceProviderConfigs.add(placeProviderConfig);
            return this;
        }

        /**
         * Values are stored as given; this builder checks no range.
         */
        public GenericPlaceDetectorConfigBuilder setRadius(final int radius) {
            this.mRadius = radius;
            return this;
        }

        public GenericPlaceDetectorConfigBuilder setDistance(final int distance) {
            this.mDistance = distance;
            return this;
        }

        @NonNull
        @Override
        public BasePlaceDetectorConfig build() {
            // Each call creates a new config from the current values, so one builder can produce
            // several configs, for example first with radius 50 and then with radius 100 after
            // setRadius(100).
            return new GenericPlaceDetectorConfig(getIdentifier(), getPersisted(), mRadius, mDistance,
                    mBasePlaceProviderConfigs);
        }
    }

    public long getRadius() { return mRadius; }

    public long getDistance() { return mDistance; }
}
