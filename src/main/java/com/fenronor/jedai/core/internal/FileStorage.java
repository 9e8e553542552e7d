package com.fenronor.jedai.core.internal;

/** File storage of the core, used by the upload report factory. */
public interface FileStorage {
}
