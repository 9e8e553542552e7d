/*
 * Tracks batches awaiting transfer together with a running total of their byte lengths, which is
 * updated on each add and remove. The constructor keeps only non-empty loaded batches and cleans
 * up empty ones, logging a warning if cleanup fails.
 */
package eventbatch;

import androidx.annotation.NonNull;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PendingBatches {
    public final @NonNull List<EventBatch> batches = new ArrayList<>();
    public long pendingByteLength = 0;
    public final BaseLogger logger = new PrefixLogger("persistence");

    public PendingBatches(@NonNull List<EventBatch> loadedBatches) {
        for (EventBatch batch : loadedBatches) {
            // Zero-length batches are dropped here rather than tracked; for example, loaded
            // lengths 0 and 120 leave one batch and a total of 120.
            if (batch.byteLength() > 0) {
                add(batch);
            } else {
                try {
                    batch.cleanup();
                } catch (IOException e) {
                    logger.warn("Failed to purge empty batch: " + batch.config.toString());
                }
            }
        }
    }

    public void add(EventBatch batch) {
        batches.add(batch);
        pendingByteLength += batch.byteLength();
    }

    public @NonNull List<EventBatch> getBatches() {
        return batches;
    }

    public long getPendingBatchesByteLength() {
        return pendingByteLength;
    }

    public Iterator<EventBatch> iterator() {
        return batches.iterator();
    }

    public void remove(EventBatch batch) {
        batches.remove(batch);
        // The total is reduced by the batch's length at removal time, while add used its length at
        // insertion time.
        pendingByteLength -= batch.byteLength();
    }
}
