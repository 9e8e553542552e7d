/*
 * Owns the batch that incoming events are appended to, creating it lazily on the first event and
 * rotating it when it is closed or replaced. Batch ids come from an atomic counter seeded with the
 * last used id, and each is paired with the current session into a BatchConfig handed to the
 * storage backend. Instance-synchronized methods guard the current batch, while the separate lock
 * object keeps id generation and session updates from interleaving.
 */
package eventbatch;

import androidx.annotation.NonNull;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import com.bravemex.core.Session;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import lr.Shared;

public class EventBatchManager {
    public final Object lock = new Object();
    public final  @NonNull BatchStorage storage;
    public @NonNull Session session;
    public EventBatch currentBatch = null;
    public final AtomicInteger batchIdCounter;
    public final BaseLogger logger = new PrefixLogger("persistence");

    public EventBatchManager(@NonNull Session session, @NonNull BatchStorage storage, int lastBatchId) {
        this.session = session;
        this.storage = storage;
        // The first generated id equals lastBatchId itself, because getAndIncrement returns the
        // value before incrementing; seeded with 5, batches get 5, then 6.
        this.batchIdCounter = new AtomicInteger(lastBatchId);
    }

    public final @NonNull EventBatch createNewBatch() throws IOException {
        logger.verbose("Creating a new batch for " + session.toPathString());
        return storage.createBatch(generateBatchId());
    }

    public synchronized final void addEvent(@NonNull Shared.Event event) throws IOException {
        if (currentBatch == null) {
            currentBatch = createNewBatch();
        }
        currentBatch.addEvent(event);
    }

    public synchronized final EventBatch getCurrentBatch() {
        return currentBatch;
    }

    public final @NonNull BatchConfig generateBatchId() {
        synchronized (lock) {
            // Holding lock keeps the session read and id consumption from overlapping with
            // updateSession swapping the session.
            return new BatchConfig(session, batchIdCounter.getAndIncrement());
        }
    }

    // Returns null without rotating when the current batch holds no events.
    public synchronized final EventBatch closeCurrentBatch() throws IOException {
        if (currentBatch != null && currentBatch.isEmpty()) { return null; }
        EventBatch batchToClose = currentBatch;
        // The replacement is created before the old batch is closed, so a null current batch is
        // also rotated into a fresh one and null is returned.
        currentBatch = createNewBatch();
        if (batchToClose != null) { batchToClose.close(); }
        return batchToClose;
    }

    public synchronized final void replaceCurrentBatch() throws IOException {
        logger.verbose("Replacing current batch with new batch");
        EventBatch remove = currentBatch;
        if (remove != null) { remove.close(); }
        currentBatch = createNewBatch();
    }

    public boolean getIsEventBatchCreatorInMemory() {
        return this.storage instanceof InMemoryBatchStorage;
    }

    public synchronized void removeCurrentBatch() throws IOException {
        // Cleanup discards the batch instead of closing it; the next addEvent then creates a new
        // batch lazily.
        if (currentBatch != null) { currentBatch.cleanup(); }
        currentBatch = null;
    }

    public synchronized void updateSession(Session session) {
        synchronized (lock) {
            logger.verbose("Updating session in EventBatchManager");
            this.session = session;
        }
    }
}
