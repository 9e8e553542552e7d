package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HandlerModule_ProvideHandlerFactory implements Factory {
    private final HandlerModule module;

    private final Provider<HandlerThread> threadProvider;

    private HandlerModule_ProvideHandlerFactory(HandlerModule module, Provider<HandlerThread> threadProvider) {
        this.module = module;
        this.threadProvider = threadProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                module.provideHandler(threadProvider.get()));
    }

    public static HandlerModule_ProvideHandlerFactory create(HandlerModule module, Provider<HandlerThread> threadProvider) {
        return new HandlerModule_ProvideHandlerFactory(module, threadProvider);
    }
}
