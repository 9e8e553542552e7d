/*
 * Builds SqliteWeekendBegin objects for dependency injection from five providers: an Android
 * Context, the system clock, a CalendarWeekendEnd, a shared-preferences factory and a metadata
 * generator. create stores the providers and get() assembles a new object from them on each call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeekendBeginFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
    private final Provider<CalendarWeekendEnd> endProvider;
    private final Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> factoryProvider;
    private final Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> generatorProvider;

    private WeekendBeginFactory(Provider<Context> contextProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, Provider<CalendarWeekendEnd> endProvider, Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> factoryProvider, Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> generatorProvider) {
        this.contextProvider = contextProvider;
        this.timeProvider = timeProvider;
        this.endProvider = endProvider;
        this.factoryProvider = factoryProvider;
        this.generatorProvider = generatorProvider;
    }

    public static WeekendBeginFactory create(Provider<Context> contextProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, Provider<CalendarWeekendEnd> endProvider, Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> factoryProvider, Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> generatorProvider) {
        return new WeekendBeginFactory(contextProvider, timeProvider, endProvider, factoryProvider, generatorProvider);
    }

    @Override
    public final Object get() {
        // Providers are read left to right in constructor order, once each per call; since
        // CalendarWeekendEnd is itself injected, building this object also builds or fetches a
        // CalendarWeekendEnd first, depending on how that provider is bound.
        return new SqliteWeekendBegin(this.contextProvider.get(), this.timeProvider.get(), this.endProvider.get(), this.factoryProvider.get(), this.generatorProvider.get());
    }
}
