/*
 * Assembles a MicrosegmentFile from eight dependencies, each held as a provider and resolved only
 * inside get. Settings, device properties, a report sender, file storage, a GeoHash, a hash
 * encoder, a sensor file provider and a JedAITask are fetched in that order and passed straight to
 * the MicrosegmentFile constructor. Because the factory holds providers instead of instances, no
 * lookup happens until an object is actually requested.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.geohash.GeoHash;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MicrosegmentFileFactory implements Factory {
  private final Provider<MicrosegmentSettings> microsegmentSettingsProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<ReportSender> reportProvider;

  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<GeoHash> hashProvider;

  private final Provider<HashEncoder> encodeHashProvider;

  private final Provider<SensorFileProvider> filesProvider;

  private final Provider<JedAITask> taskProvider;

  private MicrosegmentFileFactory(Provider<MicrosegmentSettings> microsegmentSettingsProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ReportSender> reportProvider, Provider<FileStorage> fileStorageProvider,
      Provider<GeoHash> hashProvider, Provider<HashEncoder> encodeHashProvider,
      Provider<SensorFileProvider> filesProvider, Provider<JedAITask> taskProvider) {
    this.microsegmentSettingsProvider = microsegmentSettingsProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.reportProvider = reportProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.hashProvider = hashProvider;
    this.encodeHashProvider = encodeHashProvider;
    this.filesProvider = filesProvider;
    this.taskProvider = taskProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new MicrosegmentFile. The argument order here must match the
    // constructor's parameter order, and the compiler catches a mismatch only because all eight
    // types differ.
    return new MicrosegmentFile(microsegmentSettingsProvider.get(), devicePropertiesProvider.get(), reportProvider.get(), fileStorageProvider.get(), hashProvider.get(), encodeHashProvider.get(), filesProvider.get(), taskProvider.get());
  }

  public static MicrosegmentFileFactory create(Provider<MicrosegmentSettings> microsegmentSettingsProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ReportSender> reportProvider, Provider<FileStorage> fileStorageProvider,
      Provider<GeoHash> hashProvider, Provider<HashEncoder> encodeHashProvider,
      Provider<SensorFileProvider> filesProvider, Provider<JedAITask> taskProvider) {
    // This is the public entry point; the constructor is private, so factories can be obtained
    // only through this method.
    return new MicrosegmentFileFactory(microsegmentSettingsProvider, devicePropertiesProvider, reportProvider, fileStorageProvider, hashProvider, encodeHashProvider, filesProvider, taskProvider);
  }
}
