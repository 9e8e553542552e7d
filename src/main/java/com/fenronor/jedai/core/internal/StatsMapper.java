/*
 * Turns a string-keyed map of microsegment report configs into a non-null string-keyed map of
 * Stats.Type and TimeRange collection pairs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Collection;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface StatsMapper {
    @NotNull
    public Map<String, Pair<Stats.Type, Collection<TimeRange>>> map(Map<String, JedAISDKConfig.FenronorDefaultConfig.Report.Microsegments.MS> microsegments);
}
