package com.fenronor.jedai.core.internal;

/** Copies byte arrays to file paths; exposed by the service graph. */
public interface ByteArrayPathCopier {
}
