package com.fenronor.jedai.core.internal;

/** Holds query results; passed to the database wrapper. */
public interface ResultHolder {
}
