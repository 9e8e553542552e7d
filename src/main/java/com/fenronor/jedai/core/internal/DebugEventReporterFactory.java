package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugEventReporterFactory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<DebugEventCollector> collectorProvider;
   private final Provider<SystemTime> timeProvider;

   private DebugEventReporterFactory(Provider<Context> contextProvider, Provider<SystemTime> timeProvider, Provider<DebugEventCollector> collectorProvider) {
      this.contextProvider = contextProvider;
      this.timeProvider = timeProvider;
      this.collectorProvider = collectorProvider;
   }

   public static DebugEventReporterFactory create(Provider<Context> contextProvider, Provider<SystemTime> timeProvider, Provider<DebugEventCollector> collectorProvider) {
      return new DebugEventReporterFactory(contextProvider, timeProvider, collectorProvider);
   }

   @Override
   public final Object get() {
      Context context = contextProvider.get();
      SystemTime systemTime = timeProvider.get();
      DebugEventCollector debugEventCollector = collectorProvider.get();
      return new DebugEventReporter(context, systemTime, debugEventCollector);
   }
}
