package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class SettingsClientFactory implements Factory {
    private final Provider<SystemTime> timeProvider;
    private final Provider<SettingsRequestSource> requestedProvider;
    private final Provider<Continuation> continuationProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<SettingsDataStore> bytesProvider;

    private SettingsClientFactory(Provider<SystemTime> time, Provider<SettingsRequestSource> requested, Provider<Continuation> continuation, Provider<Executor> executor, Provider<SettingsDataStore> bytes) {
        this.timeProvider = time;
        this.requestedProvider = requested;
        this.continuationProvider = continuation;
        this.executorProvider = executor;
        this.bytesProvider = bytes;
    }

    public static SettingsClientFactory create(Provider<SystemTime> timeProvider, Provider<SettingsRequestSource> taskExecutor, Provider<Continuation> continuation, Provider<Executor> executor, Provider<SettingsDataStore> bytes) {
        return new SettingsClientFactory(timeProvider, taskExecutor, continuation, executor, bytes);
    }

    @Override
    public final Object get() {
        return new SettingsClient(timeProvider.get(), requestedProvider.get(), continuationProvider.get(), executorProvider.get(), bytesProvider.get());
    }
}
