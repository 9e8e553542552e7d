package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.geohash.GeoHash;
import com.fenronor.jedai.core.service.JedAITask;

/** Built by MicrosegmentFileFactory; keeps the eight dependencies in argument order. */
public final class MicrosegmentFile {
    final MicrosegmentSettings settings;
    final DeviceProperties deviceProperties;
    final ReportSender reportSender;
    final FileStorage fileStorage;
    final GeoHash geoHash;
    final HashEncoder hashEncoder;
    final SensorFileProvider sensorFileProvider;
    final JedAITask task;

    public MicrosegmentFile(MicrosegmentSettings settings, DeviceProperties deviceProperties, ReportSender reportSender,
            FileStorage fileStorage, GeoHash geoHash, HashEncoder hashEncoder, SensorFileProvider sensorFileProvider,
            JedAITask task) {
        this.settings = settings;
        this.deviceProperties = deviceProperties;
        this.reportSender = reportSender;
        this.fileStorage = fileStorage;
        this.geoHash = geoHash;
        this.hashEncoder = hashEncoder;
        this.sensorFileProvider = sensorFileProvider;
        this.task = task;
    }
}
