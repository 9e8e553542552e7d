package com.bravemex.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.events.TrackEvent;
import app.log.PrefixLogger;

import com.bravemex.core.persistence.PersistenceManager;
import com.bravemex.core.persistence.Uploader;
import com.google.protobuf.MessageLite;

import eventbatch.BatchConfig;
import eventbatch.BatchStorage;
import eventbatch.BatchStorageFactory;
import eventbatch.EventBatch;
import eventbatch.EventBatchManager;
import eventbatch.PendingBatches;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lr.Shared;

import util.SocketHandle;

/**
 * Static entry point of the session recorder. Tracked events and identities are encoded as
 * protos and queued in event batches, on disk once {@link #init} ran (else in memory), where the
 * uploader picks them up. If the pending batches grow past the memory limit the recorder turns
 * itself off.
 */
public final class SDK {
  /** Log levels in rising order; OFF silences everything. */
  public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

  /** How touched text is treated: NONE sends it, EXCLUDED drops text and the node paths holding it. */
  public enum SanitizerType { NONE, EXCLUDED }

  /** Base URL of the recording server; without it batches stay on disk. */
  public static final String SERVER_URL_PROPERTY = "bravemex.serverUrl";

  private static final PrefixLogger logger = new PrefixLogger("sdk");
  private static PersistenceManager persistence;
  private static Uploader uploader;
  private static ScheduledExecutorService uploadThread;
  private static boolean disabled;
  private static final List<Shared.Event> preInitEvents = new ArrayList<>();

  private SDK() {
  }

  /**
   * Starts recording into batches kept under files/bravemex (batches left by an earlier run are
   * queued for upload) and uploads them every 30 s; a {@link ScreenRecorder} records the shown
   * screens. Later calls do nothing.
   */
  public static synchronized void init(@NonNull Context context) {
    if (uploader != null || disabled) {
      return;
    }
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    BatchStorage storage = new BatchStorageFactory()
        .createEventBatchCreatorInstance(new File(app.getFilesDir(), "bravemex"), () -> true);
    List<EventBatch> pending = new ArrayList<>();
    try {
      List<BatchConfig> configs = storage.findPendingBatchIDs();
      configs.sort(Comparator.comparing((BatchConfig c) -> c.session.toPathString()).thenComparingInt(c -> c.batchId));
      for (BatchConfig config : configs) {
        pending.add(storage.loadPendingBatch(config));
      }
    } catch (IOException e) {
      logger.warn("Pending batches not loaded: " + e);
    }
    Session session = Session.newSession();
    persistence = new PersistenceManager(session, new PendingBatches(pending),
        new EventBatchManager(session, storage, 0));
    try {
      for (Shared.Event event : preInitEvents) {
        persistence.addEvent(event);
      }
    } catch (IOException e) {
      logger.warn("Events recorded before init not kept: " + e);
    }
    preInitEvents.clear();
    uploader = new Uploader(persistence, System.getProperty(SERVER_URL_PROPERTY));
    uploadThread = SocketHandle.singleThreadScheduler("lr-upload");
    uploadThread.scheduleWithFixedDelay(SDK::upload, 30, 30, TimeUnit.SECONDS);
    if (app instanceof Application) {
      ((Application) app).registerActivityLifecycleCallbacks(new ScreenRecorder());
    }
  }

  /** Closes the open batch and uploads the pending ones in the background. */
  public static synchronized void flush() {
    if (uploadThread != null) {
      uploadThread.execute(SDK::upload);
    }
  }

  private static void upload() {
    try {
      uploader.persistence.flush();
    } catch (IOException e) {
      logger.warn("Flush failed: " + e);
    }
    uploader.upload();
  }

  /** Records a custom event with its string properties (null values are left out). */
  public static void track(@NonNull CustomEventBuilder event) {
    Map<String, TrackEvent.PropertyValue> properties = new HashMap<>();
    for (Map.Entry<String, String> property : event.getProperties().entrySet()) {
      if (property.getKey() != null && property.getValue() != null) {
        properties.put(property.getKey(), TrackEvent.PropertyValue.newBuilder()
            .addAllStringVal(Collections.singletonList(property.getValue())).build());
      }
    }
    record(EventType.CustomEvent, TrackEvent.newBuilder()
        .setEventName(event.getName())
        .putAllEventProperties(properties)
        .build());
  }

  public static void identify(String userID) {
    identify(userID, Collections.<String, String>emptyMap());
  }

  /** Records who the user is, with traits (null keys and values are left out). */
  public static void identify(String userID, Map<String, String> traits) {
    if (userID == null) {
      logger.warn("identify called without a user id, ignored");
      return;
    }
    Map<String, String> kept = new HashMap<>();
    if (traits != null) {
      for (Map.Entry<String, String> trait : traits.entrySet()) {
        if (trait.getKey() != null && trait.getValue() != null) {
          kept.put(trait.getKey(), trait.getValue());
        }
      }
    }
    record(EventType.Identify, Shared.Identify.newBuilder().setUserID(userID).putAllTraits(kept).build());
  }

  static synchronized void record(EventType type, MessageLite payload) {
    if (disabled) {
      return;
    }
    try {
      if (persistence == null) {
        Session session = Session.newSession();
        persistence = new PersistenceManager(session, new PendingBatches(new ArrayList<>()),
            new EventBatchManager(session, new BatchStorageFactory().createInMemoryStorage(), 0));
      }
      Shared.Event event = Shared.Event.newBuilder()
          .setType(type.number)
          .setTimestamp(System.currentTimeMillis())
          .setData(payload.toByteString())
          .build();
      persistence.addEvent(event);
      if (uploader == null) {
        preInitEvents.add(event);
      }
    } catch (IOException e) {
      logger.error("Recording failed, recorder disabled", e);
      disabled = true;
      persistence = null;
      if (uploadThread != null) {
        uploadThread.shutdown();
        uploadThread = null;
      }
    }
  }
}
