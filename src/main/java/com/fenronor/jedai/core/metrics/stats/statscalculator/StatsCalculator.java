package com.fenronor.jedai.core.metrics.stats.statscalculator;

import androidx.annotation.Keep;

/**
 * A calculator of stats values registered for a metric; the kinds of calculator (per time range,
 * sticky, ...) extend it with their own calculate method.
 */
@Keep
public interface StatsCalculator {
}
