package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaybackModule_ProvidePlaybackFactory implements Factory {
    private final PlaybackModule module;
    private final Provider<PlaybackConfig> configProvider;
    private final Provider<CompletionListener> listenerProvider;
    private final Provider<ApiKeySource> apiKeyProvider;

    private PlaybackModule_ProvidePlaybackFactory(PlaybackModule module, Provider<PlaybackConfig> configProvider, Provider<CompletionListener> listenerProvider, Provider<ApiKeySource> apiKeyProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.listenerProvider = listenerProvider;
        this.apiKeyProvider = apiKeyProvider;
    }

    public static PlaybackModule_ProvidePlaybackFactory create(PlaybackModule module, Provider<PlaybackConfig> configProvider, Provider<CompletionListener> listenerProvider, Provider<ApiKeySource> apiKeyProvider) {
        return new PlaybackModule_ProvidePlaybackFactory(module, configProvider, listenerProvider, apiKeyProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(module.providePlayback(configProvider.get(), DoubleCheck.lazy(listenerProvider), DoubleCheck.lazy(apiKeyProvider)));
    }
}
