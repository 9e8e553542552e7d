/*
 * Contract for objects that are told about foreground service state changes, each exposing a
 * non-null name.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.ForegroundServiceState;

import org.jetbrains.annotations.NotNull;

public interface ForegroundStateListener {

    @NotNull
    String getName();

    void onForegroundStateChanged(@NotNull ForegroundServiceState state);

}
