/*
 * Dagger factory for LocalizedMessageSource, which it builds from a sensor manager, device
 * properties, a SystemTime clock, a CcListenerHolder and an Android Handler. All six providers are
 * kept as given to create and are resolved again on every get call. Each call therefore yields a
 * new LocalizedMessageSource whose collaborators are shared only as far as their providers share
 * them.
 */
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
    private final Provider<DeviceProperties> deviceProperties;
    private final Provider<SystemTime> systemTime;
    private final Provider<CcListenerHolder> ccListenerHolder;
    /**
     * The Handler is forwarded unchanged, so the looper it posts to is the one the provider's
     * Handler is bound to.
     */
    private final Provider<Handler> handlerProvider;

    private LocalizedMessageFactory(Provider<Context> context, Provider<SensorManager> sensorManager, Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime, Provider<CcListenerHolder> ccListenerHolder, Provider<Handler> handlerProvider) {
        super();
        this.context = context;
        this.sensorManager = sensorManager;
        this.deviceProperties = deviceProperties;
        this.systemTime = systemTime;
        this.ccListenerHolder = ccListenerHolder;
        this.handlerProvider = handlerProvider;

    }

    public static LocalizedMessageFactory create(Provider<Context> context, Provider<SensorManager> sensorManager, Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime, Provider<CcListenerHolder> ccListenerHolder, Provider<Handler> handlerProvider) {
        return new LocalizedMessageFactory(context, sensorManager, deviceProperties, systemTime, ccListenerHolder, handlerProvider);
    }

    /**
     * Context is requested from its provider but not forwarded. The other five values go to the
     * constructor in the same order they were fetched.
     */
    @Override public final LocalizedMessageSource get() {
        context.get();
        SensorManager manager = sensorManager.get();
        DeviceProperties properties = deviceProperties.get();
        SystemTime time = systemTime.get();
        CcListenerHolder holder = ccListenerHolder.get();
        Handler handler = handlerProvider.get();
        return new LocalizedMessageSource(manager, properties, time, holder, handler);
    }

}
