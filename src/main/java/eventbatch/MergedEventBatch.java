package eventbatch;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lr.Shared;

/**
 * Consecutive batches of one session read as a single upload. It takes no events of its own; the
 * wrapped batches stay in the pending list and are purged one by one.
 */
public final class MergedEventBatch extends EventBatch {
    public final List<EventBatch> batches;

    public MergedEventBatch(@NonNull List<EventBatch> batches) {
        super(batches.get(0).config);
        this.batches = batches;
        this.closed = true;
    }

    /** Joins the two in order; merged batches are flattened so no merge nests another. */
    @NonNull
    public static MergedEventBatch wrap(@NonNull EventBatch first, @NonNull EventBatch next) {
        List<EventBatch> all = new ArrayList<>();
        for (EventBatch batch : new EventBatch[] {first, next}) {
            if (batch instanceof MergedEventBatch) {
                all.addAll(((MergedEventBatch) batch).batches);
            } else {
                all.add(batch);
            }
        }
        return new MergedEventBatch(all);
    }

    @NonNull
    public List<EventBatch> getBatches() {
        return Collections.unmodifiableList(batches);
    }

    @Override
    public void saveEvent(@NonNull Shared.Event event) throws IOException {
        throw new IOException("A merged batch does not accept events.");
    }

    @Override
    public long byteLength() {
        long total = 0;
        for (EventBatch batch : batches) {
            total += batch.byteLength();
        }
        return total;
    }

    @Override
    public void transferTo(@NonNull WritableByteChannel channel) throws IOException {
        for (EventBatch batch : batches) {
            batch.transferTo(channel);
        }
    }

    @Override
    public void cleanup() throws IOException {
        for (EventBatch batch : batches) {
            batch.cleanup();
        }
    }
}
