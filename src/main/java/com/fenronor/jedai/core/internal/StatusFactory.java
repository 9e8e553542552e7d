/*
 * Dagger factory that wraps the SDK config companion object from its provider in a new Status on
 * each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StatusFactory implements Factory {
    private final Provider<JedAISDKConfig$Companion> companionProvider;

    private StatusFactory(Provider<JedAISDKConfig$Companion> companionProvider) {
        this.companionProvider = companionProvider;
    }

    public static StatusFactory create(Provider<JedAISDKConfig$Companion> companionProvider) {
        return new StatusFactory(companionProvider);
    }

    @Override
    public final Object get() {
        // A new Status is built per call, so callers never share one through this factory.
        return new Status(this.companionProvider.get());
    }
}
