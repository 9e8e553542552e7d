package util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/** Posting to the main thread. */
public final class Handlers {
  private static Handler mainHandler;

  private Handlers() {
  }

  public static synchronized Handler getMainHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }

  /** Runs the task on the main thread before the messages already queued there. */
  public static void postAtFrontOfQueue(@NonNull Runnable task) {
    getMainHandler().postAtFrontOfQueue(task);
  }
}
