package eventbatch;

import androidx.annotation.NonNull;

import com.bravemex.core.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import lr.Shared;

/**
 * A batch of recorded events of one session, stored as length-delimited event protos. Once closed
 * it takes no more events and can only be transferred and cleaned up.
 */
public abstract class EventBatch {
    @NonNull public final BatchConfig config;
    @NonNull public final Session session;
    public boolean closed;

    public EventBatch(@NonNull BatchConfig config) {
        this.config = config;
        this.session = config.session;
    }

    public final void addEvent(@NonNull Shared.Event event) throws IOException {
        if (closed) {
            throw new IOException("Batch has been closed and will not accept more events.");
        }
        saveEvent(event);
    }

    /** Stores one event; called by addEvent while the batch is open. */
    public abstract void saveEvent(@NonNull Shared.Event event) throws IOException;

    /** Bytes stored so far. */
    public abstract long byteLength();

    /** Writes every stored byte to the channel. */
    public abstract void transferTo(@NonNull WritableByteChannel channel) throws IOException;

    /** Releases what the batch holds (memory or files). */
    public abstract void cleanup() throws IOException;

    public void close() throws IOException {
        closed = true;
    }

    public boolean isEmpty() {
        return byteLength() == 0;
    }

    @NonNull
    public Session getSession() {
        return session;
    }

    /** The event's size as a varint followed by its bytes, so events can be read back one by one. */
    @NonNull
    public static byte[] encodeEvent(@NonNull Shared.Event event) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(event.getSerializedSize() + 5);
        event.writeDelimitedTo(out);
        return out.toByteArray();
    }
}
