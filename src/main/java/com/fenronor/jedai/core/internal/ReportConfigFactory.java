package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a ReportConfig, a new one per call, from eight dependencies.
 */
public final class ReportConfigFactory implements Factory {
   private final Provider<DurationSource> millisProvider;
   private final Provider<ReportStats> statsProvider;
   private final Provider<ReportIDCreator> creatorProvider;
   private final Provider<DeviceProperties> propertiesProvider;
   private final Provider<StopController> stopProvider;
   private final Provider<FusedWakeupBroadcastReceiver$Companion> companionProvider;
   private final Provider<FailureHandler> failureProvider;
   private final Provider<OrientationTracker> changedProvider;

   private ReportConfigFactory(Provider<DurationSource> millisProvider, Provider<ReportStats> statsProvider, Provider<ReportIDCreator> creatorProvider, Provider<DeviceProperties> propertiesProvider, Provider<StopController> stopProvider, Provider<FusedWakeupBroadcastReceiver$Companion> companionProvider, Provider<FailureHandler> failureProvider, Provider<OrientationTracker> changedProvider) {
      this.millisProvider = millisProvider;
      this.statsProvider = statsProvider;
      this.creatorProvider = creatorProvider;
      this.propertiesProvider = propertiesProvider;
      this.stopProvider = stopProvider;
      this.companionProvider = companionProvider;
      this.failureProvider = failureProvider;
      this.changedProvider = changedProvider;
   }

   public static ReportConfigFactory create(Provider<DurationSource> millisProvider, Provider<ReportStats> statsProvider, Provider<ReportIDCreator> creatorProvider, Provider<DeviceProperties> propertiesProvider, Provider<StopController> stopProvider, Provider<FusedWakeupBroadcastReceiver$Companion> companionProvider, Provider<FailureHandler> failureProvider, Provider<OrientationTracker> changedProvider) {
      return new ReportConfigFactory(millisProvider, statsProvider, creatorProvider, propertiesProvider, stopProvider, companionProvider, failureProvider, changedProvider);
   }

   @Override
   public final Object get() {
      // Every provider is resolved immediately and passed by position. The order must match
      // ReportConfig's constructor: duration source, stats, report ID creator, device properties,
      // stop controller, wakeup receiver companion, failure handler, orientation tracker.
      return new ReportConfig(this.millisProvider.get(), this.statsProvider.get(), this.creatorProvider.get(), this.propertiesProvider.get(), this.stopProvider.get(), this.companionProvider.get(), this.failureProvider.get(), this.changedProvider.get());
   }
}
