package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new MetaDataGenerator on each get() from the Android Context, device properties, the
 * report ID creator and the system time.
 */
public final class MetaDataGenerator_Factory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<DeviceProperties> devicePropertiesProvider;
   private final Provider<ReportIDCreator> reportIdCreatorProvider;
   private final Provider<SystemTime> systemTimeProvider;

   private MetaDataGenerator_Factory(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<ReportIDCreator> reportIdCreatorProvider, Provider<SystemTime> systemTimeProvider) {
      this.contextProvider = contextProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
      this.reportIdCreatorProvider = reportIdCreatorProvider;
      this.systemTimeProvider = systemTimeProvider;
   }

   public static MetaDataGenerator_Factory create(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<ReportIDCreator> reportIdCreatorProvider, Provider<SystemTime> systemTimeProvider) {
      return new MetaDataGenerator_Factory(contextProvider, devicePropertiesProvider, reportIdCreatorProvider, systemTimeProvider);
   }

   @Override
   public final Object get() {
      // All four providers are called at construction time, so MetaDataGenerator receives resolved
      // objects rather than deferred ones. The argument order must match its constructor.
      return new MetaDataGenerator(this.contextProvider.get(), this.devicePropertiesProvider.get(), this.reportIdCreatorProvider.get(), this.systemTimeProvider.get());
   }
}
