package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.CpuStatsProvider;

public final class CpuStatsProviderFactory implements dagger.internal.Factory
{
    private final CpuStatsModule module;

    private final dagger.internal.Provider<CpuStatsProviderImpl> statsProvider;

    private CpuStatsProviderFactory(CpuStatsModule module, dagger.internal.Provider<CpuStatsProviderImpl> statsProvider)
    {

        this.module = module;
        this.statsProvider = statsProvider;
    }

    public static CpuStatsProviderFactory create(CpuStatsModule module,
            dagger.internal.Provider<CpuStatsProviderImpl> statsProvider)
    {
        return new CpuStatsProviderFactory(module, statsProvider);
    }

    /**
     * Proxies the invocation of {@link CpuStatsModule#provideCpuStatsProvider(CpuStatsProviderImpl)},
     * checking that the result is not null.
     *
     * @param instance the module to invoke
     * @param f        the parameter to be passed to the method
     * @return a non-null value
     * @throws NullPointerException if the method returns null
     */
    public static CpuStatsProvider proxyCpuStatsProvider(CpuStatsModule instance, CpuStatsProviderImpl f)
    {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCpuStatsProvider(f));
    }

    @Override
    public final Object get() {
        return proxyCpuStatsProvider(module, statsProvider.get());
    }
}
