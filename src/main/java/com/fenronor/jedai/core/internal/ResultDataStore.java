package com.fenronor.jedai.core.internal;

/** Result data an {@link AttributionTagStore} keeps its tags in. */
public interface ResultDataStore {
}
