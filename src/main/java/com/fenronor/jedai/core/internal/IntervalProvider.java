/*
 * Declares lookups that return TimeIntervals between a start and an end value. One variant takes a
 * merge flag.
 */
package com.fenronor.jedai.core.internal;

public interface IntervalProvider
{
    TimeIntervals getIntervals(long start, long end);

    TimeIntervals findIntervals(long start, long end);

    TimeIntervals findIntervals(final long start, final long end, final boolean mergeIfBetweenTwoMoves);
}
