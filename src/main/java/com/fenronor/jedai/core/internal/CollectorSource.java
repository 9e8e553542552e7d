package com.fenronor.jedai.core.internal;

/** Change source a {@link Collector} reads from. */
public interface CollectorSource {
}
