/*
 * Dagger factory that builds a SettingsClient from system time, a SettingsRequestSource, a
 * Continuation, an Executor and a SettingsDataStore. create stores the five providers through the
 * private constructor without resolving them; get resolves each one on every call and constructs a
 * new SettingsClient, passing them in field order. The Executor comes from the graph, so the
 * concrete Executor is chosen by its binding, not here.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class SettingsClientFactory implements Factory {
    private final Provider<SystemTime> timeProvider;
    private final Provider<SettingsRequestSource> settingsRequestSourceProvider;
    private final Provider<Continuation> continuationProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<SettingsDataStore> settingsDataStoreProvider;

    private SettingsClientFactory(Provider<SystemTime> time, Provider<SettingsRequestSource> settingsRequestSource, Provider<Continuation> continuation, Provider<Executor> executor, Provider<SettingsDataStore> settingsDataStore) {
        this.timeProvider = time;
        this.settingsRequestSourceProvider = settingsRequestSource;
        this.continuationProvider = continuation;
        this.executorProvider = executor;
        this.settingsDataStoreProvider = settingsDataStore;
    }

    public static SettingsClientFactory create(Provider<SystemTime> timeProvider, Provider<SettingsRequestSource> settingsRequestSource, Provider<Continuation> continuation, Provider<Executor> executor, Provider<SettingsDataStore> settingsDataStore) {
        return new SettingsClientFactory(timeProvider, settingsRequestSource, continuation, executor, settingsDataStore);
    }

    @Override
    public final Object get() {
        return new SettingsClient(timeProvider.get(), settingsRequestSourceProvider.get(), continuationProvider.get(), executorProvider.get(), settingsDataStoreProvider.get());
    }
}
