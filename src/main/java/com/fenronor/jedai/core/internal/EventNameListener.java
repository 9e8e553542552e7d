/*
 * Callback contract that receives an event as a non-null string name.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface EventNameListener {
    void onEvent(@NotNull String event);
}
