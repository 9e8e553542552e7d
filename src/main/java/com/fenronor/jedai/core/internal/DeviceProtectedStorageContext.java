package com.fenronor.jedai.core.internal;

/** Device-protected storage over a {@link StorageContext}; built by {@link DeviceProtectedStorageContextFactory}. */
public final class DeviceProtectedStorageContext {
    private final StorageContext storageContext;

    public DeviceProtectedStorageContext(StorageContext storageContext) {
        this.storageContext = storageContext;
    }
}
