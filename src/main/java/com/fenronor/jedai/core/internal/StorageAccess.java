package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract lookups that map a DeviceKey to a Restriction and a ViewHandle to a ContextBinding.
 */
public abstract class StorageAccess {
    @NotNull
    public abstract Restriction restrictedFor(@NotNull DeviceKey key);

    @NotNull
    public abstract ContextBinding baseContextFor(@NotNull ViewHandle view);
}
