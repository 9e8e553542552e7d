package com.fenronor.jedai.core.internal;

/** The last-file-lines implementation LastFileLinesModule binds. */
public interface LastFileLinesSource extends LastFileLines {
}
