package com.fenronor.jedai.core.internal;

/** Bound by its module as the TimeRanges it extends. */
public interface MonthStart extends TimeRanges {
}
