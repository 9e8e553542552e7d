/*
 * Builds ApiComponent instances from four providers held by each factory. create only stores the
 * providers and does not resolve them. Each get call asks every provider in turn and passes the
 * four results to a new ApiComponent, so whether those dependencies are shared is decided by the
 * providers, not by this class.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiComponentFactory implements Factory<ApiComponent> {

    private final Provider<BatteryModeStateReceiver> batteryModeStateReceiver;
    private final Provider<JedAIUrlFactory> urlFactory;
    private final Provider<DeviceProperties> deviceProperties;
    private final Provider<ReportIDCreator> reportIDCreator;

    private ApiComponentFactory(Provider<BatteryModeStateReceiver> batteryModeStateReceiver, Provider<JedAIUrlFactory> urlFactory, Provider<DeviceProperties> deviceProperties, Provider<ReportIDCreator> reportIDCreator) {
        super();
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.urlFactory = urlFactory;
        this.deviceProperties = deviceProperties;
        this.reportIDCreator = reportIDCreator;

    }

    /**
     * The constructor is private, so this static method is the only way to obtain a factory.
     */
    public static ApiComponentFactory create(Provider<BatteryModeStateReceiver> batteryModeStateReceiver, Provider<JedAIUrlFactory> urlFactory, Provider<DeviceProperties> deviceProperties, Provider<ReportIDCreator> reportIDCreator) {
        return new ApiComponentFactory(batteryModeStateReceiver, urlFactory, deviceProperties, reportIDCreator);
    }

    /**
     * Providers are queried in field order: receiver, URL factory, device properties, then report
     * ID creator. Every call returns a new ApiComponent.
     */
    @Override public final ApiComponent get() {
        BatteryModeStateReceiver receiver = batteryModeStateReceiver.get();
        JedAIUrlFactory factory = urlFactory.get();
        DeviceProperties properties = deviceProperties.get();
        ReportIDCreator creator = reportIDCreator.get();
        return new ApiComponent(receiver, factory, properties, creator);
    }

}
