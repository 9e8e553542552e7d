package com.fenronor.jedai.core.internal;

/** Provides the graph's SessionSource from its database query. */
public interface EventValidator {
    SessionSource createSource(DatabaseQuery query);
}
