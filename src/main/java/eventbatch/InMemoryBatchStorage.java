/*
 * Backend with no persistence: it never reports pending batches, cannot reload any, and each
 * created batch keeps its events in memory.
 */
package eventbatch;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class InMemoryBatchStorage implements BatchStorage {
    @Override
    public @NonNull List<BatchConfig> findPendingBatchIDs() {
        return new ArrayList<>();
    }

    @Override
    public EventBatch loadPendingBatch(@NonNull BatchConfig batchConfig) {
        // Always throws, which is consistent with findPendingBatchIDs here returning an empty
        // list.
        throw new UnsupportedOperationException("InMemory storage does not persist batches.");
    }

    @Override
    public @NonNull EventBatch createBatch(@NonNull BatchConfig batch) {
        return new InMemoryEventBatch(batch);
    }
}
