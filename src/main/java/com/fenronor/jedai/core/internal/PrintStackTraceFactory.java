package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.b_2;
import dagger.internal.e_2;

/**
 * Builds a new StackTracePrinter on each get(); it does no printing itself.
 */
public final class PrintStackTraceFactory implements b_2 {
   private final e_2<ErrorCauseSource> causeProvider;
   private final e_2<TimerHandle> timerHandleProvider;
   private final e_2<TypeBytesSource> bytesProvider;
   private final e_2<DeviceProperties> devicePropertiesProvider;

   private PrintStackTraceFactory(e_2<ErrorCauseSource> causeProvider, e_2<TimerHandle> timerHandleProvider, e_2<TypeBytesSource> bytesProvider, e_2<DeviceProperties> devicePropertiesProvider) {
      this.causeProvider = causeProvider;
      this.timerHandleProvider = timerHandleProvider;
      this.bytesProvider = bytesProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
   }

   public static PrintStackTraceFactory create(e_2<ErrorCauseSource> causeProvider, e_2<TimerHandle> timerHandleProvider, e_2<TypeBytesSource> bytesProvider, e_2<DeviceProperties> devicePropertiesProvider) {
      return new PrintStackTraceFactory(causeProvider, timerHandleProvider, bytesProvider, devicePropertiesProvider);
   }

   @Override
   public final Object get() {
      // The four dependencies are fetched eagerly and passed in StackTracePrinter's constructor
      // order: error cause source, timer handle, type bytes source, device properties.
      return new StackTracePrinter(this.causeProvider.get(), this.timerHandleProvider.get(), this.bytesProvider.get(), this.devicePropertiesProvider.get());
   }
}
