/*
 * Declares a single method that yields a DATA value for a pair of long bounds.
 */
package com.fenronor.jedai.core.internal;

public interface IntervalDataList$Companion<DATA> {
    DATA getSize1(long start, long end);
}
