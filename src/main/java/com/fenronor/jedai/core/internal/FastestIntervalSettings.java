package com.fenronor.jedai.core.internal;

/** The settings type FileListModule provides as the FileList. */
public interface FastestIntervalSettings extends FileList {
}
