package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by DeviceCollectorFactory from device properties, the intent forwarder and a sort order. */
public final class DeviceCollector {
    private final DeviceProperties deviceProperties;
    private final IntentForwarder intentForwarder;
    private final SortOrder sortOrder;

    public DeviceCollector(DeviceProperties deviceProperties, IntentForwarder intentForwarder, SortOrder sortOrder) {
        this.deviceProperties = deviceProperties;
        this.intentForwarder = intentForwarder;
        this.sortOrder = sortOrder;
    }
}
