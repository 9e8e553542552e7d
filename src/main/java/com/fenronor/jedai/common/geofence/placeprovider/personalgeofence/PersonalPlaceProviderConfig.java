/*
 * Configuration for the personal place provider, holding the set of personal place types it
 * covers. The builder starts with every value of PersonalPlaceType, can replace that set with a
 * given array, and build() copies the chosen set into the config.
 */
package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PersonalPlaceProviderConfig extends BasePlaceProviderConfig {
    /**
     * Filled only by copying in the constructor, though the getter hands out this same mutable
     * set.
     */
    private final Set<PersonalPlaceType> mPersonalPlaceType = new HashSet<>();

    private PersonalPlaceProviderConfig(@NonNull String identifier, @NonNull Set<PersonalPlaceType> personalPlaceType) {
        super(identifier);
        // Copying means later changes to the builder's set do not affect an already built config.
        mPersonalPlaceType.addAll(personalPlaceType);
    }

    public Set<PersonalPlaceType> getPersonalPlaceType() {
        return mPersonalPlaceType;
    }

    public static class PersonalPlaceProviderConfigBuilder extends PlaceProviderConfigBuilder {
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.personal";
        private Set<PersonalPlaceType> mPersonalPlaces;


        public PersonalPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        /**
         * Replaces the whole selection rather than adding to it; repeated types collapse into one,
         * and a null array throws from Arrays.asList.
         */
        public PersonalPlaceProviderConfigBuilder placesTypes(PersonalPlaceType[] placesTypes){
            mPersonalPlaces = new HashSet<>(Arrays.asList(placesTypes));
            return this;
        }

        /**
         * Every enum value is selected by default, so a builder with no placesTypes call covers
         * all personal place types.
         */
        public PersonalPlaceProviderConfigBuilder(@NonNull String identifier) {
            super(identifier);
            mPersonalPlaces= new HashSet<>();
            mPersonalPlaces.addAll(Arrays.asList(PersonalPlaceType.values()));
        }

        @NonNull
        @Override
        public PersonalPlaceProviderConfig build() {
            return new PersonalPlaceProviderConfig(getIdentifier(), mPersonalPlaces);
        }
    }
}
