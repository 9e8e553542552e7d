package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Constructor parameters are raw Providers, so their element types go unchecked at compile time. A
 * mismatched provider fails only when get() hands its value to JemaTriggerReportFactory.
 */
public final class JemaTriggerReportFactory_Factory implements Factory<JemaTriggerReportFactory> {
 public final Provider<Context> contextProvider;

 public final Provider<JedAIApiInternal> apiInternalProvider;

 public final Provider<AppConfig> appConfigProvider;

 public final Provider<MetaDataGenerator> metaDataGeneratorProvider;

 public JemaTriggerReportFactory_Factory(Provider contextProvider,
      Provider apiInternalProvider,
      Provider appConfigProvider,
      MetaDataGeneratorProvider metaDataGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.apiInternalProvider = apiInternalProvider;
    this.appConfigProvider = appConfigProvider;
    this.metaDataGeneratorProvider = metaDataGeneratorProvider;
  }

 @Override
 public final JemaTriggerReportFactory get() {
    // Builds a new JemaTriggerReportFactory on every call.
    return new JemaTriggerReportFactory(

        contextProvider.get(),
        apiInternalProvider.get(),
        appConfigProvider.get(),
        metaDataGeneratorProvider.get());
  }
}
