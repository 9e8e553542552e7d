package com.fenronor.jedai.core.internal;

/** Time ranges used by the points collector. */
public interface TimeRanges {
}
