package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** A device session over a session source and the device properties; DeviceModule provides it. */
public final class DeviceSession {
    private final SessionSource sessionSource;
    private final DeviceProperties deviceProperties;

    public DeviceSession(SessionSource sessionSource, DeviceProperties deviceProperties) {
        this.sessionSource = sessionSource;
        this.deviceProperties = deviceProperties;
    }
}
