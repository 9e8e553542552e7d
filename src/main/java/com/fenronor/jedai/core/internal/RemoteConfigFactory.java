/*
 * Dagger factory that passes the JedAIApiInternal from its provider to
 * InternalApiModule.provideApiDependency and returns the module's result. Dagger's null check
 * makes get throw NullPointerException if the module returns null, and each call asks the module
 * again, so any caching is up to the module or provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteConfigFactory implements Factory {
    private final InternalApiModule module;
    private final Provider<JedAIApiInternal> jedAIApiInternalProvider;

    private RemoteConfigFactory(InternalApiModule module, Provider<JedAIApiInternal> jedAIApiInternal) {
        this.module = module;
        jedAIApiInternalProvider = jedAIApiInternal;
    }

    public static RemoteConfigFactory create(InternalApiModule module, Provider<JedAIApiInternal> jedAIApiInternalProvider) {
        return new RemoteConfigFactory(module, jedAIApiInternalProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(module.provideApiDependency(jedAIApiInternalProvider.get()));
    }
}
