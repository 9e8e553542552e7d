package com.bravemex.core;

import androidx.annotation.NonNull;

import app.events.TrackEvent;
import app.log.PrefixLogger;

import com.bravemex.core.persistence.PersistenceManager;
import com.google.protobuf.MessageLite;

import eventbatch.BatchStorageFactory;
import eventbatch.EventBatchManager;
import eventbatch.PendingBatches;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lr.Shared;

/**
 * Static entry point of the session recorder. Tracked events and identities are encoded as
 * protos and queued in event batches held in memory, where an uploader picks them up. If the
 * pending batches grow past the memory limit the recorder turns itself off.
 */
public final class SDK {
  /** Log levels in rising order; OFF silences everything. */
  public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

  /** How touched text is treated: NONE sends it, EXCLUDED drops text and the node paths holding it. */
  public enum SanitizerType { NONE, EXCLUDED }

  private static final PrefixLogger logger = new PrefixLogger("sdk");
  private static PersistenceManager persistence;
  private static boolean disabled;

  private SDK() {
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

  private static synchronized void record(EventType type, MessageLite payload) {
    if (disabled) {
      return;
    }
    try {
      if (persistence == null) {
        Session2 session = Session2.newSession();
        persistence = new PersistenceManager(session, new PendingBatches(new ArrayList<>()),
            new EventBatchManager(session, new BatchStorageFactory().createInMemoryStorage(), 0));
      }
      persistence.addEvent(Shared.Event.newBuilder()
          .setType(type.number)
          .setTimestamp(System.currentTimeMillis())
          .setData(payload.toByteString())
          .build());
    } catch (IOException e) {
      logger.error("Recording failed, recorder disabled", e);
      disabled = true;
      persistence = null;
    }
  }
}
