package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

public final class HandlerModule_CreateFactory implements dagger.internal.Factory {
    private final HandlerModule module;
    private final dagger.internal.Provider<HandlerThread> handlerThreadProvider;

    private HandlerModule_CreateFactory(HandlerModule module, dagger.internal.Provider<HandlerThread> handlerThreadProvider) {
        this.module = module;
        this.handlerThreadProvider = handlerThreadProvider;
    }

    public static HandlerModule_CreateFactory create(HandlerModule module, dagger.internal.Provider<HandlerThread> handlerThreadProvider) {
        return new HandlerModule_CreateFactory(module, handlerThreadProvider);
    }

    @Override
    public Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.create(handlerThreadProvider.get()));
    }
}
