/*
 * Extends StatsCalculator with a calculate method that takes two non-null HttpRequestHeader
 * arguments and returns StatResult entries.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HeaderStatsCalculator extends StatsCalculator {

    List<StatResult> calculate(@NotNull HttpRequestHeader range, @NotNull HttpRequestHeader compositeDisposable);

}
