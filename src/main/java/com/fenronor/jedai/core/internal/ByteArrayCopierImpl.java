package com.fenronor.jedai.core.internal;

/** The implementation type DebugReportSource binds to ByteArrayCopier. */
public interface ByteArrayCopierImpl extends ByteArrayCopier {
}
