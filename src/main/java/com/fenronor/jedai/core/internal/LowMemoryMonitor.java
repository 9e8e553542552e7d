package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

/** A stats calculator type the stats modules provide as the StatsCalculator. */
public interface LowMemoryMonitor extends StatsCalculator {
}
