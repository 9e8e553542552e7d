/*
 * Reports support by returning DeviceProperties.getVersion() as is on each isSupported call;
 * nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

public final class VersionCheck implements SupportCheck {
    private final DeviceProperties properties;

    public VersionCheck(DeviceProperties properties) {
        this.properties = properties;
    }

    @Override
    public final boolean isSupported() {
        return properties.getVersion();
    }
}
