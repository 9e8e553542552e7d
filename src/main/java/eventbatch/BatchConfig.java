package eventbatch;

import androidx.annotation.NonNull;

import com.bravemex.core.Session;

/** Identity of one batch: the session it records and its number within the batch manager. */
public final class BatchConfig {
    @NonNull public final Session session;
    public final int batchId;

    public BatchConfig(@NonNull Session session, int batchId) {
        this.session = session;
        this.batchId = batchId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BatchConfig && ((BatchConfig) o).batchId == batchId
                && ((BatchConfig) o).session.isSameSession(session);
    }

    @Override
    public int hashCode() {
        return session.toPathString().hashCode() * 31 + batchId;
    }

    /** "sessionID/tabID#batchId". */
    @NonNull
    @Override
    public String toString() {
        return session.toPathString() + "#" + batchId;
    }
}
