package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

/** The stats calculator CoreModule binds; read for no members. */
public interface StatsDataSource extends StatsCalculator {
}
