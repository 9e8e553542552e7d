package com.fenronor.jedai.core.internal;

public final class PointsFactory implements dagger.internal.Factory
{
    private final PointsModule module;

    private final dagger.internal.Provider<PointsImpl> listProvider;

    private PointsFactory(PointsModule module, dagger.internal.Provider<PointsImpl> listProvider)
    {
        this.module = module;
        this.listProvider = listProvider;
    }

    public static PointsFactory create(PointsModule module, dagger.internal.Provider<PointsImpl> listProvider)
    {
        return new PointsFactory(module, listProvider);
    }

    @Override
    public final Object get() {
        return (Points) dagger.internal.Preconditions.checkNotNullFromProvides(module.providePoints(listProvider.get()));
    }
}
