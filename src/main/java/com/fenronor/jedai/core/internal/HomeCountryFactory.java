/*
 * Dagger factory for the home country binding. Each get() resolves a DefaultHomeCountry and passes
 * it through HomeCountryModule.provideHomeCountry. checkNotNullFromProvides rejects a null result.
 */
package com.fenronor.jedai.core.internal;

public final class HomeCountryFactory implements dagger.internal.Factory {
    private final HomeCountryModule module;
    private final dagger.internal.Provider<DefaultHomeCountry> provider;

    private HomeCountryFactory(HomeCountryModule module, dagger.internal.Provider<DefaultHomeCountry> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static HomeCountryFactory create(HomeCountryModule module, dagger.internal.Provider<DefaultHomeCountry> provider) {
        return new HomeCountryFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHomeCountry(provider.get()));
    }
}
