package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The no-argument getStats never returns null. The filtered overload has no such annotation, so
 * callers must handle null.
 */
public interface TransitionBroadcastReceiver extends BaseDatabaseOpenHelper<Stats, String> {
    @NotNull
    Map<String, Stats> getStats();

    Map<String, Stats> getStats(@NotNull String name, @NotNull TimeRange timeRange, @NotNull StatsQueryOptions options);
}
