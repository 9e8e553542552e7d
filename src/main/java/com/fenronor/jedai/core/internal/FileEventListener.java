/*
 * Callback contract that is handed a non-null FileEvent when one is received.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface FileEventListener {
    void onEventReceived(@NotNull FileEvent event);
}
