package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

/** Bindings of the API component: the API instance, the device state source and the POI sync service. */
public final class JedAIApiModule {
    public JedAIApiInternal provideJedAIApiInternal() {
        return JedAIApiWrapperThreadSafe.getInstance();
    }

    public DeviceStateSource provideDeviceStateSource(DeviceInfoCollector collector) {
        return collector;
    }

    public PoiSyncService providePoiSyncService(PoiSyncHandler handler) {
        return handler;
    }
}
