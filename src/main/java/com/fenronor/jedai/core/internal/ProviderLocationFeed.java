/*
 * Location feed tied to one LocationManager provider. It counts as available only when the device
 * feature, the provider's presence and its enabled state all pass.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationManager;

import com.fenronor.jedai.core.common.DeviceProperties;

public abstract class ProviderLocationFeed extends LocationFeed {

    protected final LocationManager locationManager;
    protected final String providerName;
    private final String featureName;
    private final DeviceProperties deviceProperties;

    public ProviderLocationFeed(DeviceProperties deviceProperties, LocationManager locationManager, String providerName, String featureName) {
        this.locationManager = locationManager;
        this.providerName = providerName;
        this.featureName = featureName;
        this.deviceProperties = deviceProperties;
    }

    @Override
    public final boolean isAvailable() {
        // The checks short-circuit from left to right, so isProviderEnabled runs only after the
        // feature and provider-presence checks have succeeded.
        return (deviceProperties.hasFeature(featureName)) && (Dispatcher.LocationProviders.hasProvider(locationManager, providerName)) && (locationManager.isProviderEnabled(providerName));
    }
}
