package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationHistoryMonitor_Factory implements Factory {
   private final Provider<TimerHandle> timerHandleProvider;
   private final Provider<Context> contextProvider;
   private final Provider<LocationHistory> historyProvider;
   private final Provider<SystemTime> timeProvider;
   private final Provider<DeviceProperties> propertiesProvider;
   private final Provider<CancellationState> cancellationStateProvider;

   private LocationHistoryMonitor_Factory(Provider<TimerHandle> timerHandleProvider, Provider<Context> contextProvider, Provider<LocationHistory> historyProvider, Provider<SystemTime> timeProvider, Provider<DeviceProperties> propertiesProvider, Provider<CancellationState> cancellationStateProvider) {
      this.timerHandleProvider = timerHandleProvider;
      this.contextProvider = contextProvider;
      this.historyProvider = historyProvider;
      this.timeProvider = timeProvider;
      this.propertiesProvider = propertiesProvider;
      this.cancellationStateProvider = cancellationStateProvider;
   }

   public static LocationHistoryMonitor_Factory create(Provider<TimerHandle> timerHandleProvider, Provider<Context> contextProvider, Provider<LocationHistory> historyProvider, Provider<SystemTime> timeProvider, Provider<DeviceProperties> propertiesProvider, Provider<CancellationState> cancellationStateProvider) {
      return new LocationHistoryMonitor_Factory(timerHandleProvider, contextProvider, historyProvider, timeProvider, propertiesProvider, cancellationStateProvider);
   }

   @Override
   public final Object get() {
      timerHandleProvider.get();
      contextProvider.get();
      LocationHistory locationHistory = historyProvider.get();
      SystemTime systemTime = timeProvider.get();
      DeviceProperties deviceProperties = propertiesProvider.get();
      CancellationState cancellationState = cancellationStateProvider.get();
      return new LocationHistoryMonitor(locationHistory, systemTime, deviceProperties, cancellationState);
   }
}
