package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Device state source built from the context and the device properties (JedAIApiModule binds it). */
public final class DeviceInfoCollector implements DeviceStateSource {
    private final Context context;
    private final DeviceProperties deviceProperties;

    public DeviceInfoCollector(Context context, DeviceProperties deviceProperties) {
        this.context = context;
        this.deviceProperties = deviceProperties;
    }
}
