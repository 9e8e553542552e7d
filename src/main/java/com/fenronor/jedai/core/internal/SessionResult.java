/*
 * Contract for a foreground session. It reports whether it has started and whether it is in the
 * foreground, exposes a ForegroundServiceState, and tracks Terminable handles. It also registers
 * state listeners, each paired with a Function0 callback, either persistently or for a single
 * notification.
 */
package com.fenronor.jedai.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface SessionResult {

    boolean isStarted();
    boolean isInForeground();

    @NotNull com.fenronor.jedai.core.service.ForegroundServiceState getState();

    void add(@NotNull Terminable handle);
    void remove(@NotNull Terminable handle);

    void addListener(@NotNull ForegroundStateListener listener, @NotNull Function0<Unit> locationUpdateScale);
    void removeListener(@NotNull ForegroundStateListener listener, @NotNull Function0<Unit> locationUpdateScale);
    void addOnceListener(@NotNull ForegroundStateListener listener, @NotNull Function0<Unit> locationUpdateScale);

    void stop();
}
