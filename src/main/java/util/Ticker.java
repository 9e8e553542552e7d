package util;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs a task at a fixed rate on a scheduler between start() and stop(). */
public class Ticker {
  /** Something driven by a ticker. */
  public interface Listener {
    void onTick();

    void onShutdown();
  }

  @NonNull public final ScheduledExecutorService scheduler;
  @NonNull public final Runnable task;
  public final long initialDelayMillis;
  public final long periodMillis;
  public ScheduledFuture<?> future;

  public Ticker(@NonNull ScheduledExecutorService scheduler, @NonNull Runnable task,
      long initialDelayMillis, long periodMillis) {
    this.scheduler = scheduler;
    this.task = task;
    this.initialDelayMillis = initialDelayMillis;
    this.periodMillis = periodMillis;
  }

  /** Starting a running ticker does nothing. */
  public synchronized void start() {
    if (future == null) {
      future = scheduler.scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
  }

  /** Stops ticking; a tick already running completes. */
  public synchronized void stop() {
    if (future != null) {
      future.cancel(false);
      future = null;
    }
  }
}
