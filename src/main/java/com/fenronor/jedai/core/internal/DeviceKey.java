package com.fenronor.jedai.core.internal;

/** Key a {@link StorageAccess} restriction is looked up by. */
public interface DeviceKey {
}
