package com.fenronor.jedai.core.internal;

/** File source a {@link FileNameHandler} names files from. */
public interface FileSource {
}
