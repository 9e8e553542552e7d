package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new DeviceCollector on every get(). Device properties, intent forwarder and sort order
 * are each fetched from their providers once per call, so unscoped bindings give fresh objects.
 */
public final class DeviceCollectorFactory implements Factory {
  private final Provider<DeviceProperties> deviceProperties;

  private final Provider<IntentForwarder> intentForwarder;

  private final Provider<SortOrder> sort;

  private DeviceCollectorFactory(
      Provider<DeviceProperties> deviceProperties,
      Provider<IntentForwarder> intentForwarder,
      Provider<SortOrder> sort) {
    this.deviceProperties = deviceProperties;
    this.intentForwarder = intentForwarder;
    this.sort = sort;
  }

  @Override
  public final Object get() {
    return new DeviceCollector(deviceProperties.get(), intentForwarder.get(), sort.get());
  }

  public static DeviceCollectorFactory create(Provider<DeviceProperties> deviceProperties,
      Provider<IntentForwarder> intentForwarder, Provider<SortOrder> sort) {
    return new DeviceCollectorFactory(deviceProperties, intentForwarder, sort);
  }
}
