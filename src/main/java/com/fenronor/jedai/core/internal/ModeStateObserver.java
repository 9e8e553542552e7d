/*
 * Generic callback that receives a non-null ModeState subtype T when the observed state changes.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ModeStateObserver<T extends ModeState> {
    void onChanged(@NotNull T state);
}
