package com.fenronor.jedai.core.internal;

/** The implementation type DebugReportSource binds to FileUnzipper. */
public interface FileUnzipperImpl extends FileUnzipper {
}
