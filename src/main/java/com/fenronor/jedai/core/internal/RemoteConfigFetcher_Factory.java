package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoteConfigFetcher_Factory implements Factory<RemoteConfigFetcher> {
  private final Provider<Context> contextProvider;
  private final Provider<SystemTime> systemTimeProvider;
  private final Provider<CalendarSettings> calendarSettingsProvider;
  private final Provider<ISharedPreferencesFactory> preferencesFactoryProvider;
  private final Provider<MetaDataGenerator> metaDataGeneratorProvider;

  private RemoteConfigFetcher_Factory(Provider<Context> contextProvider, Provider<SystemTime> systemTimeProvider, Provider<CalendarSettings> calendarSettingsProvider, Provider<ISharedPreferencesFactory> preferencesFactoryProvider, Provider<MetaDataGenerator> metaDataGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.calendarSettingsProvider = calendarSettingsProvider;
    this.preferencesFactoryProvider = preferencesFactoryProvider;
    this.metaDataGeneratorProvider = metaDataGeneratorProvider;
  }

  public static RemoteConfigFetcher_Factory create(Provider<Context> contextProvider, Provider<SystemTime> systemTimeProvider, Provider<CalendarSettings> calendarSettingsProvider, Provider<ISharedPreferencesFactory> preferencesFactoryProvider, Provider<MetaDataGenerator> metaDataGeneratorProvider) {
    return new RemoteConfigFetcher_Factory(contextProvider, systemTimeProvider, calendarSettingsProvider, preferencesFactoryProvider, metaDataGeneratorProvider);
  }

  @Override
  public RemoteConfigFetcher get() {
    return new RemoteConfigFetcher(contextProvider.get(), systemTimeProvider.get(), calendarSettingsProvider.get(), preferencesFactoryProvider.get(), metaDataGeneratorProvider.get());
  }
}
