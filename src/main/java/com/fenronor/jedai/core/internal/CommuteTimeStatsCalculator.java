package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

/** A stats calculator the selector hands out for its stats types; the selector calls no members of it. */
public interface CommuteTimeStatsCalculator extends StatsCalculator {
}
