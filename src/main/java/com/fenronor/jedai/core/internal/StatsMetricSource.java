package com.fenronor.jedai.core.internal;

/** The metric source StatsModule provides as the StatsMetricApi. */
public interface StatsMetricSource extends StatsMetricApi {
}
