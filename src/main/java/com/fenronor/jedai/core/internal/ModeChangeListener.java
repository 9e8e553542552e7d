/*
 * Callback that receives the new ModeState.Mode, declared non-null, when the mode changes.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ModeChangeListener {
    void onModeChanged(@NotNull ModeState.Mode mode);
}
