package com.fenronor.jedai.common.geofence.placedetector;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A place detector to run: its identifier (detectors are added and removed by it), the providers
 * of the places it watches and whether it survives an SDK restart.
 */
public abstract class BasePlaceDetectorConfig {
    private final String identifier;
    private final Set<BasePlaceProviderConfig> placeProviderConfigs;
    private final boolean persisted;

    protected BasePlaceDetectorConfig(@NonNull String identifier, @NonNull Set<BasePlaceProviderConfig> placeProviderConfigs,
                                      boolean persisted) {
        this.identifier = identifier;
        this.placeProviderConfigs = Collections.unmodifiableSet(new HashSet<>(placeProviderConfigs));
        this.persisted = persisted;
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }

    @NonNull
    public Set<BasePlaceProviderConfig> getPlaceProviderConfigs() {
        return placeProviderConfigs;
    }

    public boolean isPersisted() {
        return persisted;
    }

    /** Detectors are the same detector when their identifiers match. */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof BasePlaceDetectorConfig && identifier.equals(((BasePlaceDetectorConfig) o).identifier));
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier);
    }

    public abstract static class PlaceDetectorConfigBuilder {
        private final String identifier;
        private final boolean persisted;

        /** Not persisted. */
        protected PlaceDetectorConfigBuilder(@NonNull String identifier) {
            this(identifier, false);
        }

        protected PlaceDetectorConfigBuilder(@NonNull String identifier, boolean persisted) {
            this.identifier = identifier;
            this.persisted = persisted;
        }

        @NonNull
        protected String getIdentifier() {
            return identifier;
        }

        protected boolean getPersisted() {
            return persisted;
        }

        @NonNull
        public abstract BasePlaceDetectorConfig build();
    }
}
