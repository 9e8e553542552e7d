/*
 * Abstracts where event batches live: listing pending batch configs, reopening one of them, and
 * creating a new batch.
 */
package eventbatch;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

public interface BatchStorage {
    @NonNull List<BatchConfig> findPendingBatchIDs() throws IOException;
    EventBatch loadPendingBatch(@NonNull BatchConfig batch) throws IOException;
    @NonNull EventBatch createBatch(@NonNull BatchConfig batch) throws IOException;
}
