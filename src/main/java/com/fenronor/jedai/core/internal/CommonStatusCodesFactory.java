/*
 * Dagger factory that builds a CommonStatusCodes object around the Android Context from its
 * provider; the context is fetched on each get call rather than at creation, and every call yields
 * a new instance.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommonStatusCodesFactory implements Factory {
    private final Provider<Context> contextProvider;

    private CommonStatusCodesFactory(Provider<Context> context) {
        contextProvider = context;
    }

    public static CommonStatusCodesFactory create(Provider<Context> context) {
        return new CommonStatusCodesFactory(context);
    }

    @Override
    public final Object get() {
        return new CommonStatusCodes(contextProvider.get());
    }
}
