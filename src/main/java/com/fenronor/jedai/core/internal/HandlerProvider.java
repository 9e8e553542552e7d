/*
 * Returns the result of PlaybackModule.provideHandler. The playback config is passed in directly,
 * while the handler thread and the handler are passed as Lazy values built from their providers.
 * Only the module decides if and when those Lazy values are resolved, so this factory never forces
 * a thread or handler to be created itself.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HandlerProvider implements Factory {
    private final PlaybackModule module;
    private final Provider<PlaybackConfig> configProvider;
    private final Provider<HandlerThread> threadProvider;
    private final Provider<Handler> handlerProvider;


    private HandlerProvider(PlaybackModule module, Provider<PlaybackConfig> configProvider,
                            Provider<HandlerThread> threadProvider, Provider<Handler> handlerProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.threadProvider = threadProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // DoubleCheck.lazy wraps each provider so the first Lazy.get calls the provider and later
        // calls return that same instance. New Lazy wrappers are made on each factory get, and a
        // null result from the module throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideHandler(configProvider.get(),
                DoubleCheck.lazy(threadProvider), DoubleCheck.lazy(handlerProvider)));
    }


    public static HandlerProvider create(PlaybackModule module, Provider<PlaybackConfig> configProvider,
                                         Provider<HandlerThread> threadProvider, Provider<Handler> handlerProvider) {
        return new HandlerProvider(module, configProvider, threadProvider, handlerProvider);
    }
}
