package com.fenronor.jedai.core.internal;

/** Bound by its module as the PreparedConnection it extends. */
public interface BinaryPayload extends PreparedConnection, SyncPayload {
}
