package com.fenronor.jedai.core.internal;

/** Flushes batched locations; supplied by the host through CoreDependencies. */
public interface LocationFlusher {
}
