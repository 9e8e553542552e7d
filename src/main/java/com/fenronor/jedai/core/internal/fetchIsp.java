package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by JedAIApiWrapperThreadSafe (a Dagger factory) from its four dependencies, kept as given. */
public final class fetchIsp {
    private final getFenronorPoiResolveData data;
    private final TimerHandle timerHandle;
    private final DeviceProperties deviceProperties;
    private final getTypeBytes typeBytes;

    public fetchIsp(getFenronorPoiResolveData data, TimerHandle timerHandle,
            DeviceProperties deviceProperties, getTypeBytes typeBytes) {
        this.data = data;
        this.timerHandle = timerHandle;
        this.deviceProperties = deviceProperties;
        this.typeBytes = typeBytes;
    }
}
