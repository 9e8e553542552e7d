/*
 * Extends StatsCalculator with one method that takes a stats type and two HttpRequestHeader values
 * and returns a list of StatsResult.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface StickyStatsCalculator extends StatsCalculator {
    List<StatsResult> setNumPoints(@NotNull Stats.Type suffix, @NotNull HttpRequestHeader lastLocation, @NotNull HttpRequestHeader lastRegion);
}
