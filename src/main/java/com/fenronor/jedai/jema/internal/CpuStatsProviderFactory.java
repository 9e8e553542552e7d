/*
 * Exposes the component's CpuStatsProvider as a Dagger Provider, looking it up from the component
 * on each get() instead of caching it.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.common.CpuStatsProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Implements Provider. LambdaManager_Factory's constructor requires this concrete class as its CPU stats
 * source.
 */
public final class CpuStatsProviderFactory implements Provider<CpuStatsProvider> {
    public final JedAIApiComponent component;

    public CpuStatsProviderFactory(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final CpuStatsProvider get() {
        CpuStatsProvider providesCpuStatsProvider = this.component.providesCpuStatsProvider();
        // Dagger's checkNotNullFromComponent throws if the component hands back null, so get()
        // never returns a null stats source.
        Preconditions.checkNotNullFromComponent(providesCpuStatsProvider);
        return providesCpuStatsProvider;
    }
}
