package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by ServiceConnectionStateFactory from the service lifecycle, the foreground service controller and the clock. */
public final class ServiceConnectionState {
    private final ServiceLifecycle serviceLifecycle;
    private final ForegroundServiceController controller;
    private final SystemTime systemTime;

    public ServiceConnectionState(ServiceLifecycle serviceLifecycle, ForegroundServiceController controller, SystemTime systemTime) {
        this.serviceLifecycle = serviceLifecycle;
        this.controller = controller;
        this.systemTime = systemTime;
    }
}
