/*
 * Dagger factory for the expiration time binding: each get() takes a DefaultExpirationTime from
 * the provider and passes it through TimingModule.provideExpirationTime. The constructor is
 * private, so create is the only way to build one.
 */
package com.fenronor.jedai.core.internal;

public final class ExpirationTimeFactory implements dagger.internal.Factory {
    private final TimingModule module;
    private final dagger.internal.Provider<DefaultExpirationTime> provider;

    private ExpirationTimeFactory(TimingModule module, dagger.internal.Provider<DefaultExpirationTime> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpirationTimeFactory create(TimingModule module, dagger.internal.Provider<DefaultExpirationTime> provider) {
        return new ExpirationTimeFactory(module, provider);
    }

    @Override
    public final Object get() {
        // If the module method returns null, checkNotNullFromProvides throws instead of handing it
        // on.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExpirationTime(provider.get()));
    }
}
