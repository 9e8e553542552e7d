package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

/** Built by getIntegrationLogger from the network call factory, the battery mode receiver and the detector; kept as given. */
public final class error {
    private final FenronorNetworkCallFactory networkCallFactory;
    private final BatteryModeStateReceiver batteryModeStateReceiver;
    private final onDeviceOrientationChanged detector;

    public error(FenronorNetworkCallFactory networkCallFactory, BatteryModeStateReceiver batteryModeStateReceiver,
            onDeviceOrientationChanged detector) {
        this.networkCallFactory = networkCallFactory;
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.detector = detector;
    }
}
