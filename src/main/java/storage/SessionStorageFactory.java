/*
 * Builds a SessionFileSystem rooted at baseFolder, using its "sessions" and "trash" subfolders.
 */
package storage;

import fileutil.FileUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public class SessionStorageFactory {
  @NonNull public final File baseFolder;

  public SessionStorageFactory(@NonNull File baseFolder) {
    this.baseFolder = baseFolder;
  }

  public SessionStorage createInstance() throws IOException {
    File sessionsFolder = new File(baseFolder, "sessions");
    File trashFolder = new File(baseFolder, "trash");
    // Both folders are made to exist before the storage object is built; each createInstance call
    // returns a new SessionFileSystem over the same folders.
    FileUtils.ensureDirectoryExists(sessionsFolder);
    FileUtils.ensureDirectoryExists(trashFolder);

    return new SessionFileSystem(sessionsFolder, trashFolder);
  }
}
