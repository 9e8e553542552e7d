package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

/** Holds what its factory builds it from. */
public final class ServiceBundle {
    private final Context context;
    private final DeviceProperties properties;
    private final Handler handler;
    private final TimerHandle timerHandle;
    private final FilteredSensorSource sensorSource;
    private final JedAITask task;

    public ServiceBundle(Context context, DeviceProperties properties, Handler handler, TimerHandle timerHandle, FilteredSensorSource sensorSource, JedAITask task) {
        this.context = context;
        this.properties = properties;
        this.handler = handler;
        this.timerHandle = timerHandle;
        this.sensorSource = sensorSource;
        this.task = task;
    }
}
