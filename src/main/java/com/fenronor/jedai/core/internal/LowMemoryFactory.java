/*
 * Dagger factory that reads a Context from its provider on each get call and wraps it in a new
 * LowMemoryHandler.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LowMemoryFactory implements Factory<LowMemoryHandler> {

    private final Provider<Context> contextProvider;

    private LowMemoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LowMemoryHandler get() {
        return new LowMemoryHandler(contextProvider.get());
    }

    public static LowMemoryFactory create(Provider<Context> contextProvider) {
        return new LowMemoryFactory(contextProvider);
    }

}
