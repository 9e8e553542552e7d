package com.fenronor.jedai.core.internal;

import android.content.Context;
import com.fenronor.jedai.core.common.DeviceProperties;
import android.os.Handler;
import com.fenronor.jedai.core.service.JedAITask;

/** Built by DeviceTaskRunnerFactory from the context, device properties, a handler and the SDK task. */
public final class DeviceTaskRunner {
    private final Context context;
    private final DeviceProperties deviceProperties;
    private final Handler handler;
    private final JedAITask task;

    public DeviceTaskRunner(Context context, DeviceProperties deviceProperties, Handler handler, JedAITask task) {
        this.context = context;
        this.deviceProperties = deviceProperties;
        this.handler = handler;
        this.task = task;
    }
}
