package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

/** Holds what its factory builds it from. */
public final class DurationMillisCalculator {
    private final DeviceProperties properties;
    private final SystemTime time;

    public DurationMillisCalculator(DeviceProperties properties, SystemTime time) {
        this.properties = properties;
        this.time = time;
    }
}
