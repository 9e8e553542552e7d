package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TaskFactory implements Factory {
    private final PlaybackModule success;
    private final Provider<PlaybackConfig> configProvider;
    private final Provider<CompletionListener> listenerProvider;
    private final Provider<ApiKeySource> apiKeyProvider;

    private TaskFactory(PlaybackModule success, Provider<PlaybackConfig> configProvider, Provider<CompletionListener> listenerProvider, Provider<ApiKeySource> apiKeyProvider) {
        this.success = success;
        this.configProvider = configProvider;
        this.listenerProvider = listenerProvider;
        this.apiKeyProvider = apiKeyProvider;
    }

    public static TaskFactory create(PlaybackModule success, Provider<PlaybackConfig> configProvider, Provider<CompletionListener> listenerProvider, Provider<ApiKeySource> apiKeyProvider) {
        return new TaskFactory(success, configProvider, listenerProvider, apiKeyProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(success.providePlayback(configProvider.get(), DoubleCheck.lazy(listenerProvider), DoubleCheck.lazy(apiKeyProvider)));
    }
}
