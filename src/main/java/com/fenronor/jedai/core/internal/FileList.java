package com.fenronor.jedai.core.internal;

/**
 * Declares no members; FileListFactory supplies instances of this type.
 */
public interface FileList {
}
