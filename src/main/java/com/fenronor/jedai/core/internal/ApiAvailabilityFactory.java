/*
 * Dagger factory that builds a GoogleApiAvailability from six providers: resolution intents, error
 * dialogs, POI queries, POI configuration, attribution tags and the light availability object.
 * create captures the providers once. get passes the provider objects themselves to the
 * constructor rather than their values, so no dependency is resolved when get runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiAvailabilityFactory implements Factory {

    private final Provider<ResolutionIntentSource> resolutionIntentProvider;
    private final Provider<ErrorDialogSource> errorDialogProvider;
    private final Provider<PoiQueryProvider> poiQueryProvider;
    private final Provider<PoiConfigProvider> poiConfigProvider;
    private final Provider<AttributionTagSource> attributionTagProvider;
    private final Provider<GoogleApiAvailabilityLight> availabilityProvider;

    /**
     * Private, so create is the only way to build the factory; the fields hold the providers
     * unchanged for every later get.
     */
    private ApiAvailabilityFactory(Provider<ResolutionIntentSource> resolutionIntentProvider, Provider<ErrorDialogSource> errorDialogProvider, Provider<PoiQueryProvider> poiQueryProvider, Provider<PoiConfigProvider> poiConfigProvider, Provider<AttributionTagSource> attributionTagProvider, Provider<GoogleApiAvailabilityLight> availabilityProvider) {
        this.resolutionIntentProvider = resolutionIntentProvider;
        this.errorDialogProvider = errorDialogProvider;
        this.poiQueryProvider = poiQueryProvider;
        this.poiConfigProvider = poiConfigProvider;
        this.attributionTagProvider = attributionTagProvider;
        this.availabilityProvider = availabilityProvider;
    }

    public static ApiAvailabilityFactory create(Provider<ResolutionIntentSource> resolutionIntentProvider, Provider<ErrorDialogSource> errorDialogProvider, Provider<PoiQueryProvider> poiQueryProvider, Provider<PoiConfigProvider> poiConfigProvider, Provider<AttributionTagSource> attributionTagProvider, Provider<GoogleApiAvailabilityLight> availabilityProvider) {
        return new ApiAvailabilityFactory(resolutionIntentProvider, errorDialogProvider, poiQueryProvider, poiConfigProvider, attributionTagProvider, availabilityProvider);
    }

    @Override
    public final Object get() {
        // Each call returns a new instance, and none of the six providers is resolved at this
        // point.
        return new GoogleApiAvailability(resolutionIntentProvider, errorDialogProvider, poiQueryProvider, poiConfigProvider, attributionTagProvider, availabilityProvider);
    }
}
