/*
 * Supplies Dagger with a new ServiceBundle per get call, built from six providers: an Android
 * Context, DeviceProperties, a Handler, a TimerHandle, a FilteredSensorSource and a JedAITask.
 * create stores the providers without checks, and they are resolved only inside get, in the order
 * the ServiceBundle constructor takes them. Building this factory therefore creates none of those
 * dependencies.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Provider;

public final class ServiceBundleFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<TimerHandle> timerHandleProvider;

  private final Provider<FilteredSensorSource> filteredSensorSourceProvider;

  private final Provider<JedAITask> jedAITaskProvider;

  private ServiceBundleFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Handler> handlerProvider,
      Provider<TimerHandle> timerHandleProvider,
      Provider<FilteredSensorSource> filteredSensorSourceProvider, Provider<JedAITask> jedAITaskProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.handlerProvider = handlerProvider;
    this.timerHandleProvider = timerHandleProvider;
    this.filteredSensorSourceProvider = filteredSensorSourceProvider;
    this.jedAITaskProvider = jedAITaskProvider;
  }

  public static ServiceBundleFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Handler> handlerProvider,
      Provider<TimerHandle> timerHandleProvider,
      Provider<FilteredSensorSource> filteredSensorSourceProvider, Provider<JedAITask> jedAITaskProvider) {
    return new ServiceBundleFactory(contextProvider, devicePropertiesProvider, handlerProvider, timerHandleProvider, filteredSensorSourceProvider, jedAITaskProvider);
  }

  /**
   * Every call resolves all six providers again; an unscoped provider gives each bundle its own
   * instance of that dependency, while a scoped one is shared between bundles.
   */
  @Override
  public final Object get() {
    return new ServiceBundle(contextProvider.get(), devicePropertiesProvider.get(), handlerProvider.get(), timerHandleProvider.get(), filteredSensorSourceProvider.get(), jedAITaskProvider.get());
  }
}
