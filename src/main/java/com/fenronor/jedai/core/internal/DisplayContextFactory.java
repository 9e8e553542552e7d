/*
 * Creates a DisplayContext for Dagger from four providers. A new one is built directly on each
 * get() call, without a module method or a null check.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DisplayContextFactory implements Factory {
    private final Provider<Updater> updaterProvider;
    private final Provider<WakeupCompanion> companionProvider;
    private final Provider<WeekendEnd> weekendEndProvider;
    private final Provider<SystemTime> timeProvider;

    /**
     * Parameters arrive in the order time, updater, companion, weekend end, which differs from the
     * field declaration order. create and get() pass values on in this same order.
     */
    private DisplayContextFactory(Provider<SystemTime> timeProvider, Provider<Updater> updaterProvider, Provider<WakeupCompanion> companionProvider, Provider<WeekendEnd> weekendEndProvider) {
        this.timeProvider = timeProvider;
        this.updaterProvider = updaterProvider;
        this.companionProvider = companionProvider;
        this.weekendEndProvider = weekendEndProvider;
    }

    public static DisplayContextFactory create(Provider<SystemTime> timeProvider, Provider<Updater> updaterProvider, Provider<WakeupCompanion> companionProvider, Provider<WeekendEnd> weekendEndProvider) {
        return new DisplayContextFactory(timeProvider, updaterProvider, companionProvider, weekendEndProvider);
    }

    @Override
    public final Object get() {
        // Each provider is read once per call, in constructor order.
        return new DisplayContext(this.timeProvider.get(), this.updaterProvider.get(), this.companionProvider.get(), this.weekendEndProvider.get());
    }
}
