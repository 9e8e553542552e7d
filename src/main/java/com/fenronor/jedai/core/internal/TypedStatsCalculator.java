package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import java.util.List;

/** A stats calculator that computes the values of one stats type for a time range. */
public interface TypedStatsCalculator extends StatsCalculator {
    List<StatResult> calculateByType(@NonNull Stats.Type type, @NonNull HttpRequestHeader from, @NonNull HttpRequestHeader to);
}
