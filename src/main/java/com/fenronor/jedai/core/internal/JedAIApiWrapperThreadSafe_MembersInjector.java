package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;

public final class JedAIApiWrapperThreadSafe_MembersInjector implements dagger.MembersInjector<JedAIApiWrapperThreadSafe> {
  private dagger.internal.Provider<InVehicleRate> inVehicleRateProvider;

  private dagger.internal.Provider<SystemTime> systemTimeProvider;

  private dagger.internal.Provider<TypeBytes> typeBytesProvider;

  private dagger.internal.Provider<AllStats> allStatsProvider;

  /**
   * Assigns fields directly, so these fields must stay non-private and writable on
   * JedAIApiWrapperThreadSafe.
   */
  @Override
  public final void injectMembers(JedAIApiWrapperThreadSafe instance) {
    // DoubleCheck.lazy defers creating InVehicleRate and AllStats until first use, then reuses
    // that one instance.
    injectInVehicleRate(instance, dagger.internal.DoubleCheck.lazy(inVehicleRateProvider));
    // SystemTime and TypeBytes are resolved eagerly, before injection returns.
    injectSystemTime(instance, systemTimeProvider.get());
    injectTypeBytes(instance, typeBytesProvider.get());
    injectAllStats(instance, dagger.internal.DoubleCheck.lazy(allStatsProvider));
  }

  public static void injectInVehicleRate(JedAIApiWrapperThreadSafe instance,
      dagger.Lazy<InVehicleRate> inVehicleRate) {
    instance.inVehicleRate = inVehicleRate;
  }

  public static void injectAllStats(JedAIApiWrapperThreadSafe instance,
      dagger.Lazy<AllStats> allStats) {
    instance.allStats = allStats;
  }

  public static void injectSystemTime(JedAIApiWrapperThreadSafe instance, SystemTime systemTime2) {
    instance.systemTime = systemTime2;
  }

  public static void injectTypeBytes(JedAIApiWrapperThreadSafe instance, TypeBytes typeBytes2) {
    instance.typeBytes = typeBytes2;
  }
}
