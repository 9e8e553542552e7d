package com.fenronor.jedai.core.service;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/** Runs the SDK's foreground service and tells where it is in its lifecycle. */
@Keep
public interface ForegroundServiceManager {
    @NotNull
    ForegroundServiceState getState();
}
