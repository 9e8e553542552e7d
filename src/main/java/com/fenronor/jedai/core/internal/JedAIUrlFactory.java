/*
 * Dagger factory that builds an UploadReportFactory from an Android Context, file storage, a
 * metadata generator and a stats store. Callers obtain it through the static create method. Every
 * get() call resolves all four providers at once and returns a new UploadReportFactory, so nothing
 * is cached in this class.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIUrlFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<MetaDataGenerator> generatorProvider;

  private final Provider<StatsStore> statsProvider;

  private JedAIUrlFactory(Provider<Context> contextProvider, Provider<FileStorage> fileStorageProvider,
      Provider<MetaDataGenerator> generatorProvider, Provider<StatsStore> statsProvider) {
    this.contextProvider = contextProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.generatorProvider = generatorProvider;
    this.statsProvider = statsProvider;
  }

  public static JedAIUrlFactory create(
      Provider<Context> contextProvider, Provider<FileStorage> fileStorageProvider,
      Provider<MetaDataGenerator> generatorProvider, Provider<StatsStore> statsProvider) {
    return new JedAIUrlFactory(contextProvider, fileStorageProvider, generatorProvider, statsProvider);
  }

  @Override
  public final Object get() {
    // Argument order must match the UploadReportFactory constructor: context, file storage,
    // generator, stats.
    return new UploadReportFactory(contextProvider.get(), fileStorageProvider.get(), generatorProvider.get(), statsProvider.get());
  }
}
