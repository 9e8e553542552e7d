package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Gives the report of a request type for an event; NetworkRequestExecutor asks it. */
public interface SyncExecuteDefault {
    @Nullable
    Report executeWith(long eventId, @NotNull RequestType type);
}
