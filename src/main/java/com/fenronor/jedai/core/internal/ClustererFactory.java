/*
 * Builds a Clusterer for dependency injection: create stores five providers, and each get call
 * pulls one instance from every provider in turn and passes them to the Clusterer constructor. A
 * new Clusterer results from each call, while whether its dependencies are shared depends on how
 * each provider is scoped.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClustererFactory implements Factory<Clusterer> {
  private final Provider<ActivityTransitionEvent> eventProvider;

  private final Provider<OrientationChange> orientationChangeProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<BatteryModeStateReceiver> receiverProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  /**
   * Private so that instances come only through create; the providers are kept as given and are
   * not called until get.
   */
  private ClustererFactory(Provider<ActivityTransitionEvent> eventProvider,
      Provider<OrientationChange> orientationChangeProvider, Provider<DeviceProperties> propertiesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider,
      Provider<DebugEventCollector> collectorProvider) {
    this.eventProvider = eventProvider;
    this.orientationChangeProvider = orientationChangeProvider;
    this.propertiesProvider = propertiesProvider;
    this.receiverProvider = receiverProvider;
    this.collectorProvider = collectorProvider;
  }

  @Override
  public Clusterer get() {
    // Provider order matches the Clusterer constructor's parameter order; each provider is asked
    // once per call, and nothing is cached between calls.
    return new Clusterer(eventProvider.get(), orientationChangeProvider.get(), propertiesProvider.get(), receiverProvider.get(), collectorProvider.get());
  }

  public static ClustererFactory create(Provider<ActivityTransitionEvent> eventProvider,
      Provider<OrientationChange> orientationChangeProvider, Provider<DeviceProperties> propertiesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider,
      Provider<DebugEventCollector> collectorProvider) {
    return new ClustererFactory(eventProvider, orientationChangeProvider, propertiesProvider, receiverProvider, collectorProvider);
  }
}
