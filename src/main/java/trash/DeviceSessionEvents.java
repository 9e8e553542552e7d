package trash;

import androidx.annotation.NonNull;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Worker that empties the recorder's trash folder in the background: files moved there by the
 * session storage are deleted for good. One worker per folder.
 */
public final class DeviceSessionEvents implements Runnable {
  public static final Map<String, DeviceSessionEvents> instances = new HashMap<>();

  @NonNull public final File trashFolder;
  public final BaseLogger logger = new PrefixLogger("trash");
  public Thread thread;

  public DeviceSessionEvents(@NonNull File trashFolder) {
    this.trashFolder = trashFolder;
  }

  @NonNull
  public static synchronized DeviceSessionEvents getInstance(@NonNull File trashFolder) {
    DeviceSessionEvents instance = instances.get(trashFolder.getAbsolutePath());
    if (instance == null) {
      instance = new DeviceSessionEvents(trashFolder);
      instances.put(trashFolder.getAbsolutePath(), instance);
    }
    return instance;
  }

  /** Starts one pass over the folder unless a pass is still running. */
  public synchronized void start() {
    if (thread != null && thread.isAlive()) {
      return;
    }
    thread = new Thread(this, "lr-trash");
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void run() {
    File[] files = trashFolder.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (!file.delete()) {
        logger.warn("Failed to delete trashed file " + file.getName());
      }
    }
  }
}
