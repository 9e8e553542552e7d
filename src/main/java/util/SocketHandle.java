package util;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Thread helpers of the recorder. */
public final class SocketHandle {
  private SocketHandle() {
  }

  /** A scheduler with one daemon thread of the given name. */
  @NonNull
  public static ScheduledExecutorService singleThreadScheduler(@NonNull String name) {
    return Executors.newSingleThreadScheduledExecutor(runnable -> {
      Thread thread = new Thread(runnable, name);
      thread.setDaemon(true);
      return thread;
    });
  }
}
