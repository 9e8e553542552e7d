package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HandlerModule_ProvideHandlerFactory implements Factory {
    private final HandlerModule callback;

    private final Provider<HandlerThread> threadProvider;

    private HandlerModule_ProvideHandlerFactory(HandlerModule callback, Provider<HandlerThread> threadProvider) {
        this.callback = callback;
        this.threadProvider = threadProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                callback.provideHandler(threadProvider.get()));
    }

    public static HandlerModule_ProvideHandlerFactory create(HandlerModule callback, Provider<HandlerThread> threadProvider) {
        return new HandlerModule_ProvideHandlerFactory(callback, threadProvider);
    }
}
