/*
 * Keeps crash reports as files in one directory, each named by a random UUID. Callers can check
 * free space before writing, create an empty report file, list the pending reports, read one back
 * as UTF-8 text and delete it once handled. Every method works directly on crashDirectory, and the
 * only other state is the logger.
 */
package storage;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CrashFileSystem implements CrashReportStore {
  @NonNull public final File crashDirectory;
  public final BaseLogger logger = new PrefixLogger("crash-report-file-system");

  public CrashFileSystem(@NonNull File crashDirectory) {
    this.crashDirectory = crashDirectory;
  }

  public void checkStorageAvailability(
      long minStorageAvailableBytes, double minStorageAvailablePercent) throws IOException {
    long availableBytes = getApproximateAvailableBytes();
    double availablePercent = getApproximateAvailablePercent();

    // The check fails if either value is at or below its minimum. The percent is a fraction of
    // total space: 2 GB usable of 64 GB gives 0.03125, so a minimum of 0.05 throws.
    if (availableBytes <= minStorageAvailableBytes || availablePercent <= minStorageAvailablePercent) {
      throw new IOException("Not enough storage remaining - "
          + "availableBytes: " + availableBytes
          + ", availablePercent: " + availablePercent);
    }

    logger.verbose("availableBytes: " + availableBytes + ", availablePercent: " + availablePercent);
  }

  // Returns a newly created, empty crash report file.
  @NonNull
  public File createCrashReport() throws IOException {
    String uuid = UUID.randomUUID().toString();
    File file = new File(crashDirectory, uuid);

    // createNewFile returns false instead of overwriting when the name already exists, and that
    // result is turned into an IOException.
    boolean fileCreated = file.createNewFile();
    if (!fileCreated) {
      throw new IOException("UUID Collision! This should never happen.");
    }

    return file;
  }

  public long getApproximateAvailableBytes() {
    return crashDirectory.getUsableSpace();
  }

  public double getApproximateAvailablePercent() {
    long totalSpace = crashDirectory.getTotalSpace();
    // Ratio of usable to total space, between 0 and 1 rather than a percentage.
    return ((double) getApproximateAvailableBytes()) / totalSpace;
  }

  public File[] getPendingCrashReports() {
    // Lists every entry in the directory; File.listFiles yields null if the directory is missing
    // or cannot be read.
    return crashDirectory.listFiles();
  }

  @NonNull
  public String readFile(@NonNull File file) throws IOException {
    StringBuilder stringBuilder = new StringBuilder();
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      InputStreamReader reader =
          new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
      final int BUFFER_SIZE = 1024;
      char[] buffer = new char[BUFFER_SIZE];
      int readCount;
      // Reads 1024 chars at a time until read returns -1 at end of stream, so an empty file yields
      // an empty string.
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
    // Deletes the file outright; a false result, for example when the file is already gone,
    // becomes an IOException.
    boolean deleted = file.delete();
    if (!deleted) {
      throw new IOException("Failed to delete crash report file " + file.getName());
    }
  }
}
