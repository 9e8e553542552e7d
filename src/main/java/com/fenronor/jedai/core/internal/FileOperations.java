/*
 * Contract for copying, moving and removing a file, each given a non-null destination string.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface FileOperations {

    void copyFile(@NotNull String destination);

    void moveFile(@NotNull String destination);

    void removeFile(@NotNull String destination);
}
