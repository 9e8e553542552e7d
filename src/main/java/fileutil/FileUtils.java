package fileutil;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

/** File helpers of the recorder's storage. */
public final class FileUtils {
  private FileUtils() {
  }

  /** Creates the directory (and parents) unless it already is one. */
  public static void ensureDirectoryExists(@NonNull File directory) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
      throw new IOException("Could not create directory " + directory.getAbsolutePath());
    }
  }

  /** Moves the file into the trash folder under its own name; a missing file is left alone. */
  public static void moveFileToTrash(@NonNull File file, @NonNull File trashFolder) throws IOException {
    if (!file.exists()) {
      return;
    }
    ensureDirectoryExists(trashFolder);
    if (!file.renameTo(new File(trashFolder, file.getName()))) {
      throw new IOException("Failed to move " + file.getName() + " to trash");
    }
  }
}
