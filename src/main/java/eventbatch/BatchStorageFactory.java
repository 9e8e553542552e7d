/*
 * Chooses the batch storage backend from a storage config. It prefers disk persistence and falls
 * back to in-memory storage when persistence is disabled or disk setup fails.
 */
package eventbatch;

import androidx.annotation.NonNull;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import com.bravemex.core.StorageConfig;

import trash.DeviceSessionEvents;

import storage.DiskBatchStorage;
import storage.SessionStorage;
import storage.SessionStorageFactory;

import java.io.File;
import java.io.IOException;

public class BatchStorageFactory {
    public final BaseLogger logger = new PrefixLogger("persistence");

    public final @NonNull BatchStorage createInMemoryStorage() {
        return new InMemoryBatchStorage();
    }

    public final BatchStorage createDiskStorage(@NonNull File logsDirectory) throws IOException {
        SessionStorageFactory f = new SessionStorageFactory(logsDirectory);
        SessionStorage sessionStorage = f.createInstance();
        DeviceSessionEvents.getInstance(sessionStorage.getTrashFolder()).start();
        // The size argument works out to 100 * 1024 * 1024 = 104857600 bytes, alongside a 0.15
        // ratio; anything this throws leaves createDiskStorage uncaught.
        sessionStorage.checkStorageAvailability(100L * 1024 * 1024, 0.15);

        return new DiskBatchStorage(sessionStorage);
    }

    public BatchStorage createEventBatchCreatorInstance(
        @NonNull File logsDirectory,
        @NonNull StorageConfig config
    ) {
        if (config.isPersistenceEnabled()) {
            try {
                return createDiskStorage(logsDirectory);
            } catch (Throwable e) {
                logger.error("Failed to initialize Disk adapter", e);
            }
        } else {
            logger.info("Disk persistence is disabled.");
        }
        return createInMemoryStorage();
    }
}
