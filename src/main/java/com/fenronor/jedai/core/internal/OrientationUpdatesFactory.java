package com.fenronor.jedai.core.internal;

public final class OrientationUpdatesFactory implements dagger.internal.Factory
{
    private final OrientationUpdatesModule module;

    private final dagger.internal.Provider<OrientationUpdatesImpl> priorityProvider;

    private OrientationUpdatesFactory(OrientationUpdatesModule module,
            dagger.internal.Provider<OrientationUpdatesImpl> priorityProvider)
    {

        this.module = module;
        this.priorityProvider = priorityProvider;
    }

    public static OrientationUpdatesFactory create(OrientationUpdatesModule module,
            dagger.internal.Provider<OrientationUpdatesImpl> priorityProvider)
    {
        return new OrientationUpdatesFactory(module, priorityProvider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOrientationUpdates(priorityProvider.get()));
    }
}
