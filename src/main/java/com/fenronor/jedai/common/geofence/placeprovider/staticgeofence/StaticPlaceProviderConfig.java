/*
 * Configuration for the static place provider, holding a set of circular geofences. The builder
 * starts with an empty set, collects geofences one at a time through addStaticCircularGeofence,
 * and build() copies them into the config, so a config built with no adds has an empty set.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class StaticPlaceProviderConfig extends BasePlaceProviderConfig {
    /**
     * As a HashSet, duplicates by StaticGeofence's equals and hashCode are kept once, and
     * iteration order is not the order of adding.
     */
    private final Set<StaticGeofence> mStaticCircularGeofences = new HashSet<>();

    private StaticPlaceProviderConfig(@NonNull String identifier, @NonNull Set<StaticGeofence> staticCircularGeofences) {
        super(identifier);
        mStaticCircularGeofences.addAll(staticCircularGeofences);
    }

    /**
     * Returns the config's own set, not a copy.
     */
    public Set<StaticGeofence> getStaticCircularGeofences() {
        return mStaticCircularGeofences;
    }

    public static class StaticPlaceProviderConfigBuilder extends PlaceProviderConfigBuilder {
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.static";

        private final Set<StaticGeofence> mStaticCircularGeofences = new HashSet<>();

        public StaticPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        public StaticPlaceProviderConfigBuilder(@NonNull String identifier) {
            super(identifier);
        }

        /**
         * Returns this so calls can chain; adding an equal geofence again leaves the set
         * unchanged.
         */
        public StaticPlaceProviderConfigBuilder addStaticCircularGeofence(@NonNull StaticGeofence staticCircularGeofence) {
            mStaticCircularGeofences.add(staticCircularGeofence);
            return this;
        }

        @NonNull
        @Override
        public StaticPlaceProviderConfig build() {
            // The constructor copies the set, so adds made after build() only show in configs
            // built later.
            return new StaticPlaceProviderConfig(getIdentifier(), mStaticCircularGeofences);
        }
    }
}
