/*
 * Creates a new StatsStore on every get() call from a ContextSharedPrefsFactory and a TimerHandle.
 * Both are fetched from their providers at call time rather than at construction, so the providers
 * are consulted only when a store is requested.
 */
package com.fenronor.jedai.core.internal;

public final class StatsStoreFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider;
    private final dagger.internal.Provider<TimerHandle> timerProvider;

    private StatsStoreFactory(dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider, dagger.internal.Provider<TimerHandle> timerProvider) {
        this.prefsFactoryProvider = prefsFactoryProvider;
        this.timerProvider = timerProvider;
    }

    @Override
    public final Object get() {
        // The preferences factory comes first and the timer second, matching the StatsStore
        // constructor.
        return new StatsStore(this.prefsFactoryProvider.get(), this.timerProvider.get());
    }

    public static StatsStoreFactory create(dagger.internal.Provider<ContextSharedPrefsFactory> prefsFactoryProvider, dagger.internal.Provider<TimerHandle> timerProvider) {
        return new StatsStoreFactory(prefsFactoryProvider, timerProvider);
    }
}
