/*
 * Dagger factory for StatsStore that stores providers for the database helper, system time and
 * debug event collector. create only keeps the providers, so nothing is resolved until get runs.
 * Each get then asks all three for a value and builds a new StatsStore from them.
 */
package com.fenronor.jedai.core.internal;

public final class AlarmReceiver implements dagger.internal.Factory<StatsStore> {
  private final dagger.internal.Provider<DatabaseHelper> databaseHelperProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider;

  private AlarmReceiver(dagger.internal.Provider<DatabaseHelper> databaseHelperProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.timeProvider = timeProvider;
    this.collectorProvider = collectorProvider;
  }

  public static AlarmReceiver create(dagger.internal.Provider<DatabaseHelper> databaseHelperProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider) {
    return new AlarmReceiver(databaseHelperProvider, timeProvider, collectorProvider);
  }

  @Override
  public StatsStore get() {
    // Arguments follow the StatsStore constructor order of helper, time, collector, so reordering
    // them needs a matching constructor.
    return new StatsStore(databaseHelperProvider.get(), timeProvider.get(), collectorProvider.get());
  }
}
