/*
 * Declares callbacks for counting a named event and for marking the start and end of a named
 * interval event.
 */
package com.fenronor.jedai.core.debug_report;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface DebugEventCollector {
    @Keep
    void onCountableEvent(@NotNull String eventName);

    @Keep
    void onStartIntervalEvent(@NotNull String eventName);

    @Keep
    void onEndIntervalEvent(@NotNull String eventName);
}
