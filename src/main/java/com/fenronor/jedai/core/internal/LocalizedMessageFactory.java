package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalizedMessageFactory implements Factory<LocalizedMessageSource> {

    private final Provider<Context> context;
    private final Provider<SensorManager> sensorManager;
    private final Provider<DeviceProperties> getCurrentDeviceVersion;
    private final Provider<SystemTime> setNow;
    private final Provider<CcListenerHolder> ccListenerHolder;
    private final Provider<Handler> h;

    private LocalizedMessageFactory(Provider<Context> context, Provider<SensorManager> sensorManager, Provider<DeviceProperties> getCurrentDeviceVersion, Provider<SystemTime> setNow, Provider<CcListenerHolder> ccListenerHolder, Provider<Handler> h) {
        super();
        this.context = context;
        this.sensorManager = sensorManager;
        this.getCurrentDeviceVersion = getCurrentDeviceVersion;
        this.setNow = setNow;
        this.ccListenerHolder = ccListenerHolder;
        this.h = h;

    }

    public static LocalizedMessageFactory create(Provider<Context> context, Provider<SensorManager> sensorManager, Provider<DeviceProperties> getCurrentDeviceVersion, Provider<SystemTime> setNow, Provider<CcListenerHolder> ccListenerHolder, Provider<Handler> h) {
        return new LocalizedMessageFactory(context, sensorManager, getCurrentDeviceVersion, setNow, ccListenerHolder, h);
    }

    @Override public final LocalizedMessageSource get() {
        context.get();
        SensorManager manager = sensorManager.get();
        DeviceProperties properties = getCurrentDeviceVersion.get();
        SystemTime time = setNow.get();
        CcListenerHolder holder = ccListenerHolder.get();
        Handler handler = h.get();
        return new LocalizedMessageSource(manager, properties, time, holder, handler);
    }

}
