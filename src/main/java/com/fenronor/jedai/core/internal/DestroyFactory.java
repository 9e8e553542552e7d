/*
 * Dagger factory that creates a DestroyHandler around the Android Context supplied by its
 * provider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DestroyFactory implements Factory {
    private final Provider<Context> contextProvider;

    private DestroyFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DestroyFactory create(Provider<Context> contextProvider) {
        return new DestroyFactory(contextProvider);
    }

    @Override
    public final Object get() {
        // The Context is fetched from the provider on every call, and a new DestroyHandler is
        // returned each time.
        return new DestroyHandler(contextProvider.get());
    }
}
