/*
 * Collects events into a current batch held by the batch creator, then queues closed batches in
 * the pending list for upload. Events enter through addEvent; flush and flushCurrentBatch close
 * the current batch and append it to the pending list. getNextBatchForUpload reads from the head
 * of that list, and purgeBatch later removes what was sent. Session changes go through
 * purgeSession, resetSession and setNewSession, which drop or flush batches for a session. The
 * synchronized methods share the pending list and the creator's current batch under the manager's
 * lock.
 */
package com.bravemex.core.persistence;

import eventbatch.EventBatch;
import eventbatch.EventBatchManager;
import eventbatch.MergedEventBatch;
import eventbatch.PendingBatches;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import androidx.annotation.NonNull;

import com.bravemex.core.Session;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import lr.Shared;

public class PersistenceManager {
  @NonNull public final PendingBatches batches;
  @NonNull public final EventBatchManager eventBatchCreator;
  public final BaseLogger logger = new PrefixLogger("persistence");
  @NonNull public Session session;

  public PersistenceManager(
      @NonNull Session session,
      @NonNull PendingBatches batches,
      @NonNull EventBatchManager eventBatchCreator) {
    this.session = session;
    this.batches = batches;
    this.eventBatchCreator = eventBatchCreator;
  }

  // Pending batches held in memory may not exceed 50 MiB.
  public final void checkMemoryUsage() throws IOException {
    // The limit only applies while the creator keeps batches in memory, and it is checked after
    // each event is stored, so one event can push the total past the limit before the error is
    // raised.
    if (eventBatchCreator.getIsEventBatchCreatorInMemory() && batches.getPendingBatchesByteLength() > 52428800L) {
      throw new IOException("BraveMex is using too much memory. Disabling");
    }
  }

  /**
   * The event is stored before the size check, so an IOException from here means the event is
   * already in the current batch.
   */
  public final synchronized void addEvent(@NonNull Shared.Event event) throws IOException {
    eventBatchCreator.addEvent(event);
    checkMemoryUsage();
  }

  public final synchronized void removeBatchesForSession(Session session) {
    for (Iterator<EventBatch> iterator = batches.iterator(); iterator.hasNext(); ) {
      EventBatch batch = iterator.next();
      if (batch.session.isForSameSession(session)) {
        // The byte count drops before removal so it keeps matching the list; a failing cleanup is
        // only logged and the batch is still removed.
        batches.pendingByteLength -= batch.byteLength();
        try {
          batch.cleanup();
        } catch (Throwable e) {
          logger.debug("Failed to purge batch", e);
        }

        iterator.remove();
      }
    }
  }

  @NonNull
  public List<EventBatch> getBatches() {
    return batches.getBatches();
  }

  public final synchronized void flushCurrentBatch() throws IOException {
    EventBatch flushedBatch = eventBatchCreator.getCurrentBatch();
    // A missing or empty batch is never queued; a fresh current batch replaces it instead.
    if (flushedBatch == null || flushedBatch.isEmpty()) {
      eventBatchCreator.replaceCurrentBatch();
      return;
    }
    flush();
  }

  public synchronized void flush() throws IOException {
    // A null result means there is nothing to queue.
    EventBatch batch = eventBatchCreator.closeCurrentBatch();
    if (batch != null) {
      logger.verbose("Flushing event batch.");
      batches.add(batch);

    } else {
      logger.verbose("Flushing skipped, no new event batch.");
    }
  }

  /// Get the next batch to upload. Consecutive batches of the same session are merged up to 10 MiB.
  public synchronized EventBatch getNextBatchForUpload() {
    EventBatch current = null;
    // Merging stops at the first batch of another session or one that would overflow the limit: a
    // 6 MiB head followed by a 5 MiB batch of the same session totals 11 MiB, so the 6 MiB batch
    // is returned alone.
    for (EventBatch batch : batches.getBatches()) {
      if (current == null) {
        current = batch;
      } else {
        if (current.session.isForSameSession(batch.session)) {
          long nextLength = current.byteLength() + batch.byteLength();
          if (nextLength <= 10485760L
          ) {
            current = MergedEventBatch.wrap(current, batch);
          } else {
            break;
          }
        } else {
          break;
        }
      }
    }
    // Null when nothing is pending; returned batches stay in the list until purgeBatch removes
    // them.
    return current;
  }

  @NonNull
  public Session getSession() {
    return session;
  }

  public boolean isForCurrentSession(@NonNull EventBatch batch) {
    return session.isSameSession(batch.getSession());
  }

  /**
   * Free the memory used by the batch.
   */
  public synchronized void purgeBatch(EventBatch toPurge) {
    // A merged batch is not itself in the pending list, so each wrapped batch is purged in turn.
    if (toPurge instanceof MergedEventBatch) {
      logger.debug("Purging a MergedEventBatch");
      for (EventBatch b :((MergedEventBatch) toPurge).getBatches()) {
        purgeBatch(b);
      }
    } else {
      logger.debug("Purging a single EventBatch " + toPurge.session.toString());
      // The batch leaves the list, with its length, before cleanup empties it, even if cleanup throws.
      batches.remove(toPurge);
      try {
        toPurge.cleanup();
      } catch (Throwable e) {
        logger.debug("Failed to purge batch", e);
      }
    }
  }

  public synchronized void purgeSession(Session session) {
    EventBatch currentBatch = eventBatchCreator.getCurrentBatch();
    // The current batch is dropped only for a matching session; a failure is logged and the
    // pending batches are still cleared.
    if (currentBatch != null && currentBatch.session.isForSameSession(session)) {
      try {
        eventBatchCreator.removeCurrentBatch();
      } catch (Throwable e) {
        logger.debug("Failed to purge current batch", e);
      }
    }
    removeBatchesForSession(session);
  }

  public synchronized void resetSession(Session session) throws Uploader.ShutdownException {
    try {
      // Flush the current batch
      flush();
      // Clear all batches for the session.
      removeBatchesForSession(session);
    } catch (IOException e) {
      throw new Uploader.ShutdownException("persistenceError");
    }
  }

  public void setNewSession(Session session) throws Uploader.ShutdownException {
    logger.verbose("Updating session in PersistenceManager");
    // The creator gets the new session before the flush, and an empty current batch is replaced
    // rather than queued.
    eventBatchCreator.updateSession(session);
    this.session = session;
    try {
      flushCurrentBatch();
    } catch (IOException e) {
      throw new Uploader.ShutdownException("persistenceError");
    }
  }
}
