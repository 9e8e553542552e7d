/*
 * Timer contract: listeners are added and removed, elapsed milliseconds and running state are
 * queried, and start, stop and reset control it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timer.TimerListener;

import org.jetbrains.annotations.NotNull;

public interface TimerDriver {
    void addListener(@NotNull TimerListener listener);

    long getElapsedMillis();

    int getListenerCount();

    boolean isRunning();

    boolean removeListener(TimerListener listener);

    void reset();

    void start();

    void stop(@NotNull TimerListener listener);
}
