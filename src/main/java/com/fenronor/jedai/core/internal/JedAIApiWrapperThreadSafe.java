/*
 * Dagger factory that assembles a fetchIsp from four injected dependencies. The constructor is
 * private, so the static clearVersion method is the only way to create it. Each get() call asks
 * every provider for a value and passes all four to a new fetchIsp, so the providers decide how
 * their dependencies are scoped, not this class.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIApiWrapperThreadSafe implements Factory {
  private final Provider<getFenronorPoiResolveData> dataProvider;

  private final Provider<TimerHandle> timerHandleProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<getTypeBytes> bytesProvider;

  private JedAIApiWrapperThreadSafe(Provider<getFenronorPoiResolveData> dataProvider,
      Provider<TimerHandle> timerHandleProvider, Provider<DeviceProperties> propertiesProvider,
      Provider<getTypeBytes> bytesProvider) {
    this.dataProvider = dataProvider;
    this.timerHandleProvider = timerHandleProvider;
    this.propertiesProvider = propertiesProvider;
    this.bytesProvider = bytesProvider;
  }

  public static JedAIApiWrapperThreadSafe clearVersion(
      Provider<getFenronorPoiResolveData> dataProvider, Provider<TimerHandle> timerHandleProvider,
      Provider<DeviceProperties> propertiesProvider, Provider<getTypeBytes> bytesProvider) {
    return new JedAIApiWrapperThreadSafe(dataProvider, timerHandleProvider, propertiesProvider, bytesProvider);
  }

  @Override
  public final Object get() {
    // Provider values are read in constructor order: data, timer handle, device properties, bytes;
    // a change to the fetchIsp constructor signature needs this call and clearVersion changed
    // together.
    return new fetchIsp(dataProvider.get(), timerHandleProvider.get(), propertiesProvider.get(), bytesProvider.get());
  }
}
