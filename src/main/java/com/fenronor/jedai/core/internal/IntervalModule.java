package com.fenronor.jedai.core.internal;

/** Provides the graph's IntervalProvider from an interval data source. */
public interface IntervalModule {
    IntervalProvider provideIntervalProvider(IntervalDataSource<?> source);
}
