/*
 * Builds a HandlerBundle for dependency injection from six providers. Each get call resolves every
 * provider again and constructs a new bundle, so this factory caches nothing.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandlerBundleFactory implements Factory {
    private final Provider<Handler> handlerProvider;

    private final Provider<Handler> secondHandlerProvider;

    private final Provider<ActivityTypeStore> typeProvider;

    private final Provider<CallbackRegistry> callbackProvider;

    private final Provider<TransitionUpdater> updatesProvider;

    private final Provider<PlaybackConfig> configProvider;

    private HandlerBundleFactory(Provider<Handler> handlerProvider, Provider<Handler> secondHandlerProvider, Provider<ActivityTypeStore> typeProvider, Provider<CallbackRegistry> callbackProvider, Provider<TransitionUpdater> updatesProvider, Provider<PlaybackConfig> configProvider) {
        this.handlerProvider = handlerProvider;
        // Two providers share the type Handler, so only their position tells them apart. Swapping
        // them at create or here compiles without error but hands each handler to the other's
        // slot.
        this.secondHandlerProvider = secondHandlerProvider;
        this.typeProvider = typeProvider;
        this.callbackProvider = callbackProvider;
        this.updatesProvider = updatesProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in the constructor's parameter order: both handlers first, then the type
        // store, callback registry, updater and playback config.
        return new HandlerBundle(
                handlerProvider.get(),
                secondHandlerProvider.get(),
                typeProvider.get(),
                callbackProvider.get(),
                updatesProvider.get(),
                configProvider.get());
    }

    /**
     * The only way to build the factory, since the constructor is private. Parameter order must
     * match the constructor's.
     */
    public static HandlerBundleFactory create(Provider<Handler> handlerProvider, Provider<Handler> secondHandlerProvider, Provider<ActivityTypeStore> typeProvider, Provider<CallbackRegistry> callbackProvider, Provider<TransitionUpdater> updatesProvider, Provider<PlaybackConfig> configProvider) {
        return new HandlerBundleFactory(handlerProvider, secondHandlerProvider, typeProvider, callbackProvider, updatesProvider, configProvider);
    }
}
