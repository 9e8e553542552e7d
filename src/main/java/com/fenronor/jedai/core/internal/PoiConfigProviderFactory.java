package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new PoiConfigProvider on every get call from a Context, a PreferenceReader and a
 * HasApiKey.
 */
public final class PoiConfigProviderFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceReader> readerProvider;
    private final Provider<HasApiKey> keyProvider;

    private PoiConfigProviderFactory(Provider<Context> contextProvider, Provider<PreferenceReader> readerProvider, Provider<HasApiKey> keyProvider) {
        this.contextProvider = contextProvider;
        this.readerProvider = readerProvider;
        this.keyProvider = keyProvider;
    }

    public static PoiConfigProviderFactory create(Provider<Context> contextProvider, Provider<PreferenceReader> readerProvider, Provider<HasApiKey> keyProvider) {
        return new PoiConfigProviderFactory(contextProvider, readerProvider, keyProvider);
    }

    @Override
    public final Object get() {
        // Argument order follows PoiConfigProvider's constructor; nothing is cached between calls.
        return new PoiConfigProvider(this.contextProvider.get(), this.readerProvider.get(), this.keyProvider.get());
    }
}
