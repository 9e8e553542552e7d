package storage;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public interface SessionStorage {
  void checkStorageAvailability(
          long minStorageAvailableBytes, double minStorageAvailablePercent) throws IOException;

  // Returns a newly created, empty batch file.
  @NonNull
  File createBatchFile() throws IOException;

  // Returns a newly created, empty metadata file.
  // Note: this doesn't actually associate the metadata file with the given param file. That must
  // be done elsewhere.
  @NonNull
  File createMetadataFile(@NonNull File batchFile) throws IOException;

  /**
   * Only derives the path; the file need not exist.
   */
  @NonNull
  File findMetadataFile(@NonNull File batchFile) throws IOException;

  /**
   * SessionFileSystem returns an empty array rather than null.
   */
  @NonNull
  File[] getSessionFiles();

  @NonNull
  File getSessionsFolder();

  @NonNull
  File getTrashFolder();

  @NonNull
  String readFile(@NonNull File file) throws IOException;

  /**
   * SessionFileSystem moves the file into the trash folder rather than deleting it.
   */
  void sendToTrash(@NonNull File file) throws IOException;
}
