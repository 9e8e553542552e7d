package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Device bindings of the graph. */
public final class DeviceModule {
    public DeviceSession provideDeviceSession(SessionSource sessionSource, DeviceProperties deviceProperties) {
        return new DeviceSession(sessionSource, deviceProperties);
    }

    public ForegroundServiceController provideForegroundServiceController(DeviceSession deviceSession) {
        return new ForegroundServiceController(deviceSession);
    }
}
