package com.fenronor.jedai.core.internal;

/** Prepares network connections before requests. */
public interface ConnectionPreparer {
}
