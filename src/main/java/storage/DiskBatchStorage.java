package storage;

import androidx.annotation.NonNull;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import com.bravemex.core.Session;

import eventbatch.BatchConfig;
import eventbatch.BatchStorage;
import eventbatch.EventBatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each batch in its own file of the sessions folder. The batch's config is written to the
 * ".metadata" file beside it, so pending batches can be found again after a restart.
 */
public class DiskBatchStorage implements BatchStorage {
    @NonNull public final SessionStorage storage;
    public final Map<BatchConfig, File> pendingFiles = new HashMap<>();
    public final BaseLogger logger = new PrefixLogger("persistence");

    public DiskBatchStorage(@NonNull SessionStorage storage) {
        this.storage = storage;
    }

    /** Batch files whose metadata can't be read are moved to trash. */
    @NonNull
    @Override
    public List<BatchConfig> findPendingBatchIDs() throws IOException {
        List<BatchConfig> configs = new ArrayList<>();
        for (File file : storage.getSessionFiles()) {
            if (file.getName().endsWith(".metadata")) {
                continue;
            }
            File metadataFile = storage.findMetadataFile(file);
            try {
                BatchConfig config = readConfig(storage.readFile(metadataFile));
                pendingFiles.put(config, file);
                configs.add(config);
            } catch (IOException | RuntimeException e) {
                logger.warn("Discarding batch without readable metadata: " + file.getName(), e);
                storage.sendToTrash(file);
                if (metadataFile.exists()) {
                    storage.sendToTrash(metadataFile);
                }
            }
        }
        return configs;
    }

    @Override
    public EventBatch loadPendingBatch(@NonNull BatchConfig batch) throws IOException {
        File file = pendingFiles.remove(batch);
        if (file == null) {
            throw new IOException("No pending batch " + batch);
        }
        EventFileBatch loaded = new EventFileBatch(batch, file, storage.findMetadataFile(file), storage);
        // A batch left over from an earlier run is read only.
        loaded.close();
        return loaded;
    }

    @NonNull
    @Override
    public EventBatch createBatch(@NonNull BatchConfig batch) throws IOException {
        File file = storage.createBatchFile();
        File metadataFile = storage.createMetadataFile(file);
        try (FileOutputStream out = new FileOutputStream(metadataFile)) {
            out.write(writeConfig(batch).getBytes(StandardCharsets.UTF_8));
        }
        return new EventFileBatch(batch, file, metadataFile, storage);
    }

    /** Metadata text: the session path, a newline, the batch id. */
    @NonNull
    public static String writeConfig(@NonNull BatchConfig config) {
        return config.session.toPathString() + "\n" + config.batchId;
    }

    @NonNull
    public static BatchConfig readConfig(@NonNull String metadata) throws IOException {
        String[] lines = metadata.trim().split("\n");
        if (lines.length != 2) {
            throw new IOException("Malformed batch metadata");
        }
        return new BatchConfig(Session.fromPathString(lines[0]), Integer.parseInt(lines[1].trim()));
    }
}
