package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * asMap never returns null. filter has no such annotation, so callers must handle null.
 */
public interface TransitionBroadcastReceiver extends BaseDatabaseOpenHelper<Stats, String> {
    @NotNull
    Map<String, Stats> asMap();

    Map<String, Stats> filter(@NotNull String name, @NotNull TimeRange timeRange, @NotNull StatsFilter options);
}
