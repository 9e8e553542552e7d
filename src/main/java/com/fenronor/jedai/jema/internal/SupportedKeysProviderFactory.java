/*
 * Dagger factory that takes the internal API via JedAIApiInternalProvider and, on each get(),
 * builds a new SupportedKeysProvider around it.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportedKeysProviderFactory implements Factory<SupportedKeysProvider> {
    public final Provider<JedAIApiInternal> apiInternal;

    /**
     * The parameter is the concrete provider class rather than a generic Provider, so only a
     * JedAIApiInternalProvider can be passed.
     */
    public SupportedKeysProviderFactory(JedAIApiInternalProvider jedAIApiInternalProvider) {
        this.apiInternal = jedAIApiInternalProvider;
    }

    @Override
    public final SupportedKeysProvider get() {
        JedAIApiInternal jedAIApiInternal = this.apiInternal.get();
        return new SupportedKeysProvider(jedAIApiInternal);
    }
}
