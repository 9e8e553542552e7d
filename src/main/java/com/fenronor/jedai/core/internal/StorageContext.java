package com.fenronor.jedai.core.internal;

/** Context a {@link DeviceProtectedStorageContext} is created from. */
public interface StorageContext {
}
