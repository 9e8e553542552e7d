/*
 * Contract for a component that is started, stopped and reset, gives a snapshot list of Stats,
 * flushes all pending work or just a given set of NetworkRequest values, and reads string-keyed
 * VariantValue maps for chosen entities, all entries or defaults.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.VariantValue;
import com.fenronor.jedai.common.stats.Stats;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface TimeRangeTracker {
    void start();


    void stop();


    void reset();


    @NotNull
    List<Stats> snapshot();


    void flushRequests(@NotNull Set<? extends NetworkRequest> set);


    void flush();


    @NotNull
    Map<String, VariantValue> read(List<String> entities);


    @NotNull
    Map<String, VariantValue> readAll();


    @NotNull
    Map<String, VariantValue> readDefaults(List<String> cancellationToken);

    void refresh();
}
