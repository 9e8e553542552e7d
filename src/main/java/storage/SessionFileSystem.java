/*
 * Keeps session event batches as files in a sessions folder and moves discarded files into a
 * separate trash folder. Each batch file gets a random UUID name. Its metadata file is the same
 * path plus ".metadata", so both sit side by side and both appear in getSessionFiles.
 * findMetadataFile derives that path from the batch path alone, so it can be recomputed for any
 * batch without stored state. Files are read back as UTF-8 text and passed to sendToTrash when no
 * longer needed.
 */
package storage;

import fileutil.FileUtils;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SessionFileSystem implements SessionStorage {
    @NonNull public final File sessionsFolder;
    @NonNull public final File trashFolder;
    public final BaseLogger logger = new PrefixLogger("file-system");

    public SessionFileSystem(@NonNull File sessionsFolder, @NonNull File trashFolder) {
        this.sessionsFolder = sessionsFolder;
        this.trashFolder = trashFolder;
    }

    public void checkStorageAvailability(
            long minStorageAvailableBytes, double minStorageAvailablePercent) throws IOException {
            long availableBytes = getApproximateAvailableBytes();
            double availablePercent = getApproximateAvailablePercent();

            // The check fails if either value is at or below its minimum; the percent is a
            // fraction, so 10 GB usable of 100 GB gives 0.1.
            if (availableBytes <= minStorageAvailableBytes
                    || availablePercent <= minStorageAvailablePercent) {
                throw new IOException(
                        "Not enough storage remaining - "
                                + "availableBytes: "
                                + availableBytes
                                + ", availablePercent: "
                                + availablePercent);
            }

            logger.verbose("availableBytes: "
                            + availableBytes
                            + ", availablePercent: "
                            + availablePercent);
    }

    // Returns a newly created, empty batch file.
    @NonNull
    public File createBatchFile() throws IOException {
        String batchUuid = UUID.randomUUID().toString();
        File batchFile = new File(sessionsFolder, batchUuid);

        // createNewFile returns false instead of overwriting when the name already exists, and
        // that result is reported as an IOException.
        boolean batchFileCreated = batchFile.createNewFile();
        if (!batchFileCreated) {
            throw new IOException("Batch UUID Collision! This should never happen.");
        }

        logger.verbose("Created batch file with uuid " + batchUuid);
        return batchFile;
    }

    // Returns a newly created, empty metadata file.
    // Note: this doesn't actually associate the metadata file with the given param file. That must
    // be done elsewhere.
    @NonNull
    public File createMetadataFile(@NonNull File batchFile) throws IOException {
        // Fails with an IOException when the metadata file already exists, so calling this twice
        // for one batch throws.
        File metadataFile = findMetadataFile(batchFile);
        boolean fileCreated = metadataFile.createNewFile();
        if (!fileCreated) {
            throw new IOException("Metadata File Collision! This should never happen.");
        }
        return metadataFile;
    }

    @NonNull
    public File findMetadataFile(@NonNull File batchFile) {
        // Pure path derivation with no file access: sessions/abc becomes sessions/abc.metadata.
        return new File(batchFile.getAbsolutePath() + ".metadata");
    }

    public long getApproximateAvailableBytes() {
        return sessionsFolder.getUsableSpace();
    }

    public double getApproximateAvailablePercent() {
        long totalSpace = sessionsFolder.getTotalSpace();
        // Ratio of usable to total space, between 0 and 1 rather than a percentage.
        return ((double) getApproximateAvailableBytes()) / totalSpace;
    }

    @NonNull
    public File[] getSessionFiles() {
        File[] files = sessionsFolder.listFiles();
        // listFiles yields null when the folder is missing or unreadable, so an empty array is
        // returned instead and callers can iterate directly. The result holds metadata files as
        // well as batch files.
        return files != null ? files : new File[0];
    }

    @NonNull
    public File getSessionsFolder() {
        return sessionsFolder;
    }

    @NonNull
    public File getTrashFolder() {
        return trashFolder;
    }

    @NonNull
    public String readFile(@NonNull File file) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            InputStreamReader reader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            final int BUFFER_SIZE = 1024;
            char[] buffer = new char[BUFFER_SIZE];
            int readCount;
            // Reads 1024 chars at a time until end of stream, so an empty file gives an empty
            // string.
            do {
                readCount = reader.read(buffer, 0, BUFFER_SIZE);
                if (readCount > 0) {
                    stringBuilder.append(buffer, 0, readCount);
                }
            } while (readCount > 0);

            return stringBuilder.toString();
        }
    }

    public void sendToTrash(@NonNull File file) throws IOException {
        // Files are moved into trashFolder through FileUtils rather than deleted here.
        FileUtils.moveFileToTrash(file, trashFolder);
    }
}
