package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.CpuStatsProvider;

/** CPU-stats binding of the core graph: the provider is the default implementation. */
public final class CpuStatsModule {
    public CpuStatsProvider provideCpuStatsProvider(CpuStatsProviderImpl provider) {
        return provider;
    }
}
