package com.fenronor.jedai.core.internal;

/** Workweek start bound into the service graph by its builder. */
public interface SqliteWorkweekBegin {
}
