package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;

/**
 * Listener-based timer control. Both schedule and removeListener require a non-null listener.
 */
public interface TimerHandle {
    void removeListener(@NonNull TimerListener listener);

    void reset();

    void schedule(@NonNull TimerListener listener, long initialDelayMs);

    void start();

    void stop();

    /** Same as {@link #schedule}: the listener is pulsed every {@code intervalMs}. */
    default void start(@NonNull TimerListener listener, long intervalMs) {
        schedule(listener, intervalMs);
    }

    /** Same as {@link #removeListener}. */
    default void cancel(@NonNull TimerListener listener) {
        removeListener(listener);
    }
}
