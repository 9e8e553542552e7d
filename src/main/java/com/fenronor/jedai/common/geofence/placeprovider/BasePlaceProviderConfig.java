/*
 * Base of every place provider configuration: a config holds one identifier string, and each
 * subclass's builder keeps that identifier until its build() passes it on to the config
 * constructor.
 */
package com.fenronor.jedai.common.geofence.placeprovider;

import androidx.annotation.NonNull;

public abstract class BasePlaceProviderConfig {
    @NonNull
    private String mIdentifier;

    public BasePlaceProviderConfig(@NonNull String identifier) {
        this.mIdentifier = identifier;
    }

    @NonNull
    public String getIdentifier() {
        return mIdentifier;
    }

    public abstract static class PlaceProviderConfigBuilder {
        @NonNull
        private final String mIdentifier;

        public PlaceProviderConfigBuilder(@NonNull String identifier) {
            mIdentifier = identifier;
        }

        @NonNull
        public String getIdentifier() {
            return mIdentifier;
        }

        @NonNull
        public abstract BasePlaceProviderConfig build();
    }

    /**
     * Prints only the identifier, so subclass fields do not appear unless a subclass overrides
     * this method.
     */
    @Override
    public String toString() {
        return "BasePlaceProviderConfig{" +
                "mIdentifier='" + mIdentifier + '\'' +
                '}';
    }
}
