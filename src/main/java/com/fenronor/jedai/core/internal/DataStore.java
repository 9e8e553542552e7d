package com.fenronor.jedai.core.internal;

/** Store of one kind of record. */
public interface DataStore<T> {
}
