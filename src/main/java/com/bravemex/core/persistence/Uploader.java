package com.bravemex.core.persistence;

import androidx.annotation.NonNull;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import eventbatch.EventBatch;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;

/**
 * Upload side of the recorder: sends the pending batches, merged as the persistence manager hands
 * them out, to the recording server and purges each one the server took. Persistence reports fatal
 * errors to it through the exception.
 */
public final class Uploader {
  @NonNull public final PersistenceManager persistence;
  /** Base URL of the recording server; batches go to POST {serverURL}/batches/{sessionID}/{tabID}. */
  public final String serverURL;
  public final BaseLogger logger = new PrefixLogger("uploader");

  public Uploader(@NonNull PersistenceManager persistence, String serverURL) {
    this.persistence = persistence;
    this.serverURL = serverURL;
  }

  /**
   * Uploads pending batches until none is left or one fails; a failed batch stays pending for the
   * next call. Returns how many uploads the server took.
   */
  public synchronized int upload() {
    int uploaded = 0;
    for (EventBatch batch; serverURL != null && (batch = persistence.getNextBatchForUpload()) != null; uploaded++) {
      try {
        HttpURLConnection connection = (HttpURLConnection)
            new URL(serverURL + "/batches/" + batch.session.toPathString()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(batch.byteLength());
        int status;
        try {
          try (OutputStream out = connection.getOutputStream()) {
            batch.transferTo(Channels.newChannel(out));
          }
          status = connection.getResponseCode();
        } finally {
          connection.disconnect();
        }
        if (status / 100 != 2) {
          throw new IOException("Server answered " + status);
        }
      } catch (IOException e) {
        logger.warn("Upload failed, batch kept for later: " + e);
        break;
      }
      persistence.purgeBatch(batch);
    }
    return uploaded;
  }

  /** Thrown when recording has to stop; the message is the reason, e.g. "persistenceError". */
  public static class ShutdownException extends Exception {
    public ShutdownException(String reason) {
      super(reason);
    }
  }
}
