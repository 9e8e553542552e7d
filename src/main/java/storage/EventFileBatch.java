/*
 * Stores one batch of encoded events in a file, with a companion metadata file kept alongside it.
 * Events are appended through a channel opened on the first saveEvent, and close releases that
 * channel. cleanup closes the batch and hands both files to the SessionStorage trash. transferTo
 * streams the stored bytes to any output channel, and byteLength reports the file size on disk.
 */
package storage;

import eventbatch.BatchConfig;
import eventbatch.EventBatch;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

import lr.Shared;

public class EventFileBatch extends EventBatch {
    @NonNull public final File file;
    @NonNull public final File metadataFile;
    @NonNull public final SessionStorage storage;
    public WritableByteChannel channel;

    public EventFileBatch(
            @NonNull BatchConfig batchConfig,
            @NonNull File file,
            @NonNull File metadataFile,
            @NonNull SessionStorage storage) {
        super(batchConfig);

        this.file = file;
        this.metadataFile = metadataFile;
        this.storage = storage;
    }

    @Override
    public long byteLength() {
        return file.length();
    }

    @Override
    public void cleanup() throws IOException {
        // Closing first releases the write channel before the files are moved.
        close();
        storage.sendToTrash(file);
        storage.sendToTrash(metadataFile);
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (channel != null) {
            channel.close();
            // Resetting to null lets close run again without closing the channel twice.
            channel = null;
        }
    }

    @Override
    public void saveEvent(@NonNull Shared.Event event) throws IOException {
        // The channel is opened once, and only while the batch is not closed; FileOutputStream in
        // its default mode truncates the file, so writing starts from empty.
        if (channel == null && !closed) {
            channel = new FileOutputStream(file.getAbsolutePath()).getChannel();
        }
        if (channel != null && channel.isOpen()) {
            channel.write(ByteBuffer.wrap(encodeEvent(event)));
        } else {
            throw new IOException("Batch has been closed and will not accept more events.");
        }
    }

    @Override
    public void transferTo(@NonNull WritableByteChannel outputChannel) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(file.getAbsolutePath())) {
            int BUFFER_SIZE = 4096;
            try (FileChannel inputChannel = inputStream.getChannel()) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
                // The loop keeps going after end of file while the buffer still holds bytes, since
                // write may take only part of them; compact moves the rest to the front, for
                // example 3096 of 4096 bytes left unwritten, for the next pass.
                while (inputChannel.read(buffer) != -1 || buffer.position() > 0) {
                    buffer.flip();
                    outputChannel.write(buffer);
                    buffer.compact();
                }
            }
        }
    }
}
