/*
 * Dagger members injector that fills the four dependency fields of an already constructed
 * JedAIApiWrapperThreadSafe. injectMembers reads the providers held since construction and routes
 * each value through a public static setter, which writes straight to the instance field. Each
 * static setter can also be called alone to set just one field.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;

import java.util.concurrent.Executor;

public final class JedAIApiWrapperThreadSafe_MembersInjector implements dagger.MembersInjector<JedAIApiWrapperThreadSafe> {
  private dagger.internal.Provider<JedAIApiCore> jedAIApiCoreProvider;

  private dagger.internal.Provider<SystemTime> systemTimeProvider;

  private dagger.internal.Provider<Executor> apiExecutorProvider;

  private dagger.internal.Provider<StatsStore> statsStoreProvider;

  public JedAIApiWrapperThreadSafe_MembersInjector(
      dagger.internal.Provider<JedAIApiCore> jedAIApiCoreProvider,
      dagger.internal.Provider<SystemTime> systemTimeProvider,
      dagger.internal.Provider<Executor> apiExecutorProvider,
      dagger.internal.Provider<StatsStore> statsStoreProvider) {
    this.jedAIApiCoreProvider = jedAIApiCoreProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.apiExecutorProvider = apiExecutorProvider;
    this.statsStoreProvider = statsStoreProvider;
  }

  @Override
  public final void injectMembers(JedAIApiWrapperThreadSafe instance) {
    // DoubleCheck.lazy defers creating JedAIApiCore and StatsStore until first use, then reuses
    // that one instance.
    injectJedAIApiCore(instance, dagger.internal.DoubleCheck.lazy(jedAIApiCoreProvider));
    // SystemTime and Executor are resolved eagerly, before injection returns.
    injectSystemTime(instance, systemTimeProvider.get());
    injectApiExecutor(instance, apiExecutorProvider.get());
    injectStatsStore(instance, dagger.internal.DoubleCheck.lazy(statsStoreProvider));
  }

  /**
   * Takes a dagger.Lazy rather than a JedAIApiCore, so the field holds a handle that resolves the
   * core on demand; injectStatsStore follows the same pattern.
   */
  public static void injectJedAIApiCore(JedAIApiWrapperThreadSafe instance,
      dagger.Lazy<JedAIApiCore> jedAIApiCore) {
    instance.jedAIApiCore = jedAIApiCore;
  }

  public static void injectStatsStore(JedAIApiWrapperThreadSafe instance,
      dagger.Lazy<StatsStore> statsStore) {
    instance.statsStore = statsStore;
  }

  /**
   * Writes the field directly with no null check, so a null SystemTime from the caller is stored
   * as is.
   */
  public static void injectSystemTime(JedAIApiWrapperThreadSafe instance, SystemTime systemTime2) {
    instance.systemTime = systemTime2;
  }

  public static void injectApiExecutor(JedAIApiWrapperThreadSafe instance, Executor apiExecutor2) {
    instance.apiExecutor = apiExecutor2;
  }
}
