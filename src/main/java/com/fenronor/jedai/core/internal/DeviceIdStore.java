package com.fenronor.jedai.core.internal;

/** Built by DeviceIdListenerFactory; keeps the shared-preferences factory and the context holder. */
public final class DeviceIdStore {
    private final ContextSharedPrefsFactory prefsFactory;
    private final ContextHolder contextHolder;

    public DeviceIdStore(ContextSharedPrefsFactory prefsFactory, ContextHolder contextHolder) {
        this.prefsFactory = prefsFactory;
        this.contextHolder = contextHolder;
    }
}
