package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HandlerFactory implements Factory {
    private final HandlerModule callback;

    private final Provider<HandlerThread> threadProvider;

    private HandlerFactory(HandlerModule callback, Provider<HandlerThread> threadProvider) {
        this.callback = callback;
        this.threadProvider = threadProvider;
    }

    @Override
    public final Object get() {
        return (Handler) Preconditions.checkNotNullFromProvides(
                callback.provideHandler(threadProvider.get()));
    }

    public static HandlerFactory create(HandlerModule callback, Provider<HandlerThread> threadProvider) {
        return new HandlerFactory(callback, threadProvider);
    }
}
