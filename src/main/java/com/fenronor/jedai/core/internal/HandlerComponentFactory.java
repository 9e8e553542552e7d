package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a HandlerComponent from a Context and a Handler. Both providers are resolved on every
 * get(), and every call yields a separate component.
 */
public final class HandlerComponentFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<Handler> handlerProvider;

    private HandlerComponentFactory(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
    }

    public static HandlerComponentFactory create(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
        return new HandlerComponentFactory(contextProvider, handlerProvider);
    }

    @Override
    public Object get() {
        return new HandlerComponent(this.contextProvider.get(), this.handlerProvider.get());
    }
}
