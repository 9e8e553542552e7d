package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DisplayContextFactory implements Factory {
    private final Provider<Updater> bgProvider;
    private final Provider<WakeupCompanion> cfgProvider;
    private final Provider<WeekendEnd> groupModelProvider;
    private final Provider<SystemTime> timeProvider;

    private DisplayContextFactory(Provider<SystemTime> timeProvider, Provider<Updater> updaterProvider, Provider<WakeupCompanion> companionProvider, Provider<WeekendEnd> weekendEndProvider) {
        this.timeProvider = timeProvider;
        this.bgProvider = updaterProvider;
        this.cfgProvider = companionProvider;
        this.groupModelProvider = weekendEndProvider;
    }

    public static DisplayContextFactory create(Provider<SystemTime> timeProvider, Provider<Updater> updaterProvider, Provider<WakeupCompanion> companionProvider, Provider<WeekendEnd> weekendEndProvider) {
        return new DisplayContextFactory(timeProvider, updaterProvider, companionProvider, weekendEndProvider);
    }

    @Override
    public final Object get() {
        return new DisplayContext(this.timeProvider.get(), this.bgProvider.get(), this.cfgProvider.get(), this.groupModelProvider.get());
    }
}
