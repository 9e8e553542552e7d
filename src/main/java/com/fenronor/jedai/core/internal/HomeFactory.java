/*
 * Dagger factory for the home binding. get() passes the DefaultHome from its provider to
 * HomeModule.provideHome and throws if the module returns null.
 */
package com.fenronor.jedai.core.internal;

public final class HomeFactory implements dagger.internal.Factory {
    private final HomeModule module;
    private final dagger.internal.Provider<DefaultHome> provider;

    private HomeFactory(HomeModule module, dagger.internal.Provider<DefaultHome> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static HomeFactory create(HomeModule module, dagger.internal.Provider<DefaultHome> provider) {
        return new HomeFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHome(provider.get()));
    }
}
