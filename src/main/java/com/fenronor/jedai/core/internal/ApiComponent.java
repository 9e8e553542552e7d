package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

/** Holds the battery-mode receiver, URL factory, device properties and report-id creator that ApiComponentFactory supplies. */
public final class ApiComponent {
    private final BatteryModeStateReceiver batteryModeStateReceiver;
    private final JedAIUrlFactory urlFactory;
    private final DeviceProperties deviceProperties;
    private final ReportIDCreator reportIDCreator;

    public ApiComponent(BatteryModeStateReceiver batteryModeStateReceiver, JedAIUrlFactory urlFactory, DeviceProperties deviceProperties, ReportIDCreator reportIDCreator) {
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.urlFactory = urlFactory;
        this.deviceProperties = deviceProperties;
        this.reportIDCreator = reportIDCreator;
    }
}
