package com.fenronor.jedai.core.internal;

public final class PointsModule_ProvidePointsFactory implements dagger.internal.Factory
{
    private final PointsModule module;

    private final dagger.internal.Provider<PointsImpl> listProvider;

    private PointsModule_ProvidePointsFactory(PointsModule module, dagger.internal.Provider<PointsImpl> listProvider)
    {
        this.module = module;
        this.listProvider = listProvider;
    }

    public static PointsModule_ProvidePointsFactory create(PointsModule module, dagger.internal.Provider<PointsImpl> listProvider)
    {
        return new PointsModule_ProvidePointsFactory(module, listProvider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePoints(listProvider.get()));
    }
}
