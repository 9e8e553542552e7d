/*
 * Dagger factory that passes a freshly obtained NetworkCallFactory to the module's provide method
 * and returns the API object that method builds.
 */
package com.fenronor.jedai.core.internal;

public final class JedAiApiFactory implements dagger.internal.Factory {
    private final JedAiApiModule module;

    private final dagger.internal.Provider<NetworkCallFactory> networkCallFactoryProvider;

    private JedAiApiFactory(JedAiApiModule module, dagger.internal.Provider<NetworkCallFactory> networkCallFactoryProvider) {
        this.module = module;
        this.networkCallFactoryProvider = networkCallFactoryProvider;
    }

    public static JedAiApiFactory create(JedAiApiModule module, dagger.internal.Provider<NetworkCallFactory> networkCallFactoryProvider) {
        return new JedAiApiFactory(module, networkCallFactoryProvider);
    }

    @Override
    public final Object get() {
        // A null result from the module is rejected here with NullPointerException instead of
        // being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideJedAiApi(networkCallFactoryProvider.get()));
    }
}
