package com.bravemex.core;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * Identifies a recording: the recording session and the tab (screen stack) within it. Batches of
 * one session may be merged for upload; events belong to the current tab's session.
 */
public final class Session {
  @NonNull public final String sessionID;
  public final int tabID;

  public Session(@NonNull String sessionID, int tabID) {
    this.sessionID = sessionID;
    this.tabID = tabID;
  }

  /** A new recording session with a random id, on tab 0. */
  @NonNull
  public static Session newSession() {
    return new Session(UUID.randomUUID().toString(), 0);
  }

  /** Same recording session, whatever the tab. */
  public boolean isForSameSession(Session other) {
    return other != null && sessionID.equals(other.sessionID);
  }

  /** Same recording session and same tab. */
  public boolean isSameSession(Session other) {
    return isForSameSession(other) && tabID == other.tabID;
  }

  /** "sessionID/tabID", also the form that {@link #fromPathString} reads. */
  @NonNull
  public String toPathString() {
    return sessionID + "/" + tabID;
  }

  /** Reads what {@link #toPathString} wrote; throws IllegalArgumentException on anything else. */
  @NonNull
  public static Session fromPathString(@NonNull String path) {
    int slash = path.lastIndexOf('/');
    if (slash <= 0) {
      throw new IllegalArgumentException("Not a session path: " + path);
    }
    return new Session(path.substring(0, slash), Integer.parseInt(path.substring(slash + 1)));
  }

  @NonNull
  @Override
  public String toString() {
    return toPathString();
  }
}
