package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.b_2;
import dagger.internal.e_2;

/**
 * Despite its name, get() builds a ReportConfig, a new one per call, from eight dependencies.
 */
public final class ExecutionContextFactory implements b_2 {
   private final e_2<DurationSource> millisProvider;
   private final e_2<ReportStats> statsProvider;
   private final e_2<ReportIDCreator> creatorProvider;
   private final e_2<DeviceProperties> propertiesProvider;
   private final e_2<StopController> stopProvider;
   private final e_2<FusedWakeupBroadcastReceiver$Companion> companionProvider;
   private final e_2<FailureHandler> failureProvider;
   private final e_2<OrientationTracker> changedProvider;

   private ExecutionContextFactory(e_2<DurationSource> millisProvider, e_2<ReportStats> statsProvider, e_2<ReportIDCreator> creatorProvider, e_2<DeviceProperties> propertiesProvider, e_2<StopController> stopProvider, e_2<FusedWakeupBroadcastReceiver$Companion> companionProvider, e_2<FailureHandler> failureProvider, e_2<OrientationTracker> changedProvider) {
      this.millisProvider = millisProvider;
      this.statsProvider = statsProvider;
      this.creatorProvider = creatorProvider;
      this.propertiesProvider = propertiesProvider;
      this.stopProvider = stopProvider;
      this.companionProvider = companionProvider;
      this.failureProvider = failureProvider;
      this.changedProvider = changedProvider;
   }

   public static ExecutionContextFactory create(e_2<DurationSource> millisProvider, e_2<ReportStats> statsProvider, e_2<ReportIDCreator> creatorProvider, e_2<DeviceProperties> propertiesProvider, e_2<StopController> stopProvider, e_2<FusedWakeupBroadcastReceiver$Companion> companionProvider, e_2<FailureHandler> failureProvider, e_2<OrientationTracker> changedProvider) {
      return new ExecutionContextFactory(millisProvider, statsProvider, creatorProvider, propertiesProvider, stopProvider, companionProvider, failureProvider, changedProvider);
   }

   @Override
   public final Object get() {
      // Every provider is resolved immediately and passed by position. The order must match
      // ReportConfig's constructor: duration source, stats, report ID creator, device properties,
      // stop controller, wakeup receiver companion, failure handler, orientation tracker.
      return new ReportConfig(this.millisProvider.get(), this.statsProvider.get(), this.creatorProvider.get(), this.propertiesProvider.get(), this.stopProvider.get(), this.companionProvider.get(), this.failureProvider.get(), this.changedProvider.get());
   }
}
