package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new DeviceNameCheck on each get(); it does no printing itself.
 */
public final class DeviceNameCheckFactory implements Factory {
   private final Provider<ErrorCause> causeProvider;
   private final Provider<TimerHandle> timerHandleProvider;
   private final Provider<TypeBytes> bytesProvider;
   private final Provider<DeviceProperties> devicePropertiesProvider;

   private DeviceNameCheckFactory(Provider<ErrorCause> causeProvider, Provider<TimerHandle> timerHandleProvider, Provider<TypeBytes> bytesProvider, Provider<DeviceProperties> devicePropertiesProvider) {
      this.causeProvider = causeProvider;
      this.timerHandleProvider = timerHandleProvider;
      this.bytesProvider = bytesProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
   }

   public static DeviceNameCheckFactory create(Provider<ErrorCause> causeProvider, Provider<TimerHandle> timerHandleProvider, Provider<TypeBytes> bytesProvider, Provider<DeviceProperties> devicePropertiesProvider) {
      return new DeviceNameCheckFactory(causeProvider, timerHandleProvider, bytesProvider, devicePropertiesProvider);
   }

   @Override
   public final Object get() {
      // The four dependencies are fetched eagerly and passed in DeviceNameCheck's constructor
      // order: error cause source, timer handle, type bytes source, device properties.
      return new DeviceNameCheck(this.causeProvider.get(), this.timerHandleProvider.get(), this.bytesProvider.get(), this.devicePropertiesProvider.get());
   }
}
