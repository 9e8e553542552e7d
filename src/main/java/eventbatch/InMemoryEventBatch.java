/*
 * Batch whose encoded events pile up in an in-memory byte buffer; its length is the buffered byte
 * count, and a transfer writes a copy of that buffer to a channel.
 */
package eventbatch;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import lr.Shared;

public class InMemoryEventBatch extends EventBatch {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public InMemoryEventBatch(@NonNull BatchConfig config) {
        super(config);
    }

    @Override
    public void saveEvent(@NonNull Shared.Event event) throws IOException {
        buffer.write(encodeEvent(event));
    }

    @Override
    public long byteLength() {
        return buffer.size();
    }

    @Override
    public void transferTo(@NonNull WritableByteChannel channel) throws IOException {
        channel.write(ByteBuffer.wrap(buffer.toByteArray()));
    }

    @Override
    public void cleanup() {}
}
