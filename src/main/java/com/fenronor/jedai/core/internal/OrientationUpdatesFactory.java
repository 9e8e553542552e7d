/*
 * Dagger factory that gets an OrientationUpdatesImpl from its provider on each get() and returns
 * what the stored module's provideOrientationUpdates makes of it.
 */
package com.fenronor.jedai.core.internal;

public final class OrientationUpdatesFactory implements dagger.internal.Factory
{
    private final OrientationUpdatesModule module;

    /**
     * Consulted once per get(), so the lifetime of the implementation follows this provider's
     * binding.
     */
    private final dagger.internal.Provider<OrientationUpdatesImpl> orientationUpdatesImplProvider;

    private OrientationUpdatesFactory(OrientationUpdatesModule module,
            dagger.internal.Provider<OrientationUpdatesImpl> orientationUpdatesImplProvider)
    {

        this.module = module;
        this.orientationUpdatesImplProvider = orientationUpdatesImplProvider;
    }

    public static OrientationUpdatesFactory create(OrientationUpdatesModule module,
            dagger.internal.Provider<OrientationUpdatesImpl> orientationUpdatesImplProvider)
    {
        return new OrientationUpdatesFactory(module, orientationUpdatesImplProvider);
    }

    @Override
    public final Object get() {
        // The provider runs before the module method, and checkNotNullFromProvides turns a null
        // result into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOrientationUpdates(orientationUpdatesImplProvider.get()));
    }
}
