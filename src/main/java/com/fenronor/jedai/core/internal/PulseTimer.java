package com.fenronor.jedai.core.internal;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The core's timer on the JedAI handler: each scheduled listener is pulsed at its interval while the
 * timer runs.
 */
final class PulseTimer implements TimerHandle {
    private final Handler handler;
    private final Map<TimerListener, Runnable> pulses = new LinkedHashMap<>();
    private final Map<TimerListener, Long> intervals = new LinkedHashMap<>();
    private boolean running;

    PulseTimer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void schedule(@NonNull TimerListener listener, long initialDelayMs) {
        removeListener(listener);
        long interval = Math.max(1L, initialDelayMs);
        Runnable pulse = new Runnable() {
            @Override
            public void run() {
                listener.pulse();
                synchronized (PulseTimer.this) {
                    if (running && pulses.get(listener) == this) handler.postDelayed(this, interval);
                }
            }
        };
        pulses.put(listener, pulse);
        intervals.put(listener, interval);
        if (running) handler.postDelayed(pulse, interval);
    }

    @Override
    public synchronized void removeListener(@NonNull TimerListener listener) {
        Runnable pulse = pulses.remove(listener);
        intervals.remove(listener);
        if (pulse != null) handler.removeCallbacks(pulse);
    }

    @Override
    public synchronized void start() {
        if (running) return;
        running = true;
        for (Map.Entry<TimerListener, Runnable> e : pulses.entrySet()) handler.postDelayed(e.getValue(), intervals.get(e.getKey()));
    }

    @Override
    public synchronized void stop() {
        running = false;
        for (Runnable pulse : pulses.values()) handler.removeCallbacks(pulse);
    }

    /** Every listener's interval starts again from now. */
    @Override
    public synchronized void reset() {
        boolean wasRunning = running;
        stop();
        if (wasRunning) start();
    }
}
