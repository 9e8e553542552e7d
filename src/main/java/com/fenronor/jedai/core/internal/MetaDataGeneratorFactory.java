package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.b_2;
import dagger.internal.e_2;

/**
 * Builds a new MetaDataGenerator on each get() from the Android Context, device properties, the
 * report ID creator and the system time.
 */
public final class MetaDataGeneratorFactory implements b_2 {
   private final e_2<Context> contextProvider;
   private final e_2<DeviceProperties> devicePropertiesProvider;
   private final e_2<ReportIDCreator> reportIdCreatorProvider;
   private final e_2<SystemTime> systemTimeProvider;

   private MetaDataGeneratorFactory(e_2<Context> contextProvider, e_2<DeviceProperties> devicePropertiesProvider, e_2<ReportIDCreator> reportIdCreatorProvider, e_2<SystemTime> systemTimeProvider) {
      this.contextProvider = contextProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
      this.reportIdCreatorProvider = reportIdCreatorProvider;
      this.systemTimeProvider = systemTimeProvider;
   }

   public static MetaDataGeneratorFactory create(e_2<Context> contextProvider, e_2<DeviceProperties> devicePropertiesProvider, e_2<ReportIDCreator> reportIdCreatorProvider, e_2<SystemTime> systemTimeProvider) {
      return new MetaDataGeneratorFactory(contextProvider, devicePropertiesProvider, reportIdCreatorProvider, systemTimeProvider);
   }

   @Override
   public final Object get() {
      // All four providers are called at construction time, so MetaDataGenerator receives resolved
      // objects rather than deferred ones. The argument order must match its constructor.
      return new MetaDataGenerator(this.contextProvider.get(), this.devicePropertiesProvider.get(), this.reportIdCreatorProvider.get(), this.systemTimeProvider.get());
   }
}
