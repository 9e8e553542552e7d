package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerFactory implements dagger.internal.Factory {
    private final HandlerModule module;
    private final dagger.internal.Provider<HandlerThread> handlerThreadProvider;

    private HandlerFactory(HandlerModule module, dagger.internal.Provider<HandlerThread> handlerThreadProvider) {
        this.module = module;
        this.handlerThreadProvider = handlerThreadProvider;
    }

    public static HandlerFactory create(HandlerModule module, dagger.internal.Provider<HandlerThread> handlerThreadProvider) {
        return new HandlerFactory(module, handlerThreadProvider);
    }

    @Override
    public Object get() {
        return (Handler) dagger.internal.Preconditions.checkNotNullFromProvides(module.create(handlerThreadProvider.get()));
    }
}
