package com.fenronor.jedai.core.internal;

/** Module behind ForegroundServiceManagerFactory; its binding hands back its argument. */
public final class ForegroundServiceModule {
    public final ServiceConnectionState provideForegroundServiceManager(ServiceConnectionState connectionState) {
        return connectionState;
    }
}
