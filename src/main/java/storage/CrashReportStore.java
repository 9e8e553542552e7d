/*
 * Contract for keeping crash reports as files: checking free space, creating empty report files,
 * listing pending ones, reading their text and discarding them.
 */
package storage;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public interface CrashReportStore {
  void checkStorageAvailability(long minStorageAvailableBytes, double minStorageAvailablePercent)
      throws IOException;
  // Returns a newly created, empty crash file.
  File createCrashReport() throws IOException;

  File[] getPendingCrashReports();

  String readFile(@NonNull File file) throws IOException;

  void sendToTrash(@NonNull File file) throws IOException;
}
