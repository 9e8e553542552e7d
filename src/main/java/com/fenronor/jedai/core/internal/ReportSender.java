package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.Lazy;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * Built by ReportSenderFactory from eight dependencies; also serves as the module
 * behind DispatcherFactory, ReadableDatabaseFactory and SystemTimeFactory.
 */
public final class ReportSender {
    final ConfigStore configStore;
    final LocationAccuracyState locationAccuracyState;
    final BatteryModeStateReceiver batteryModeStateReceiver;
    final ExceptionSimulator exceptionSimulator;
    final TypeBytesReader typeBytesReader;
    final JedAIUrlFactory urlFactory;
    final OrientationTracker orientationTracker;
    final ReportIDCreator reportIDCreator;

    public ReportSender(ConfigStore configStore, LocationAccuracyState locationAccuracyState,
            BatteryModeStateReceiver batteryModeStateReceiver, ExceptionSimulator exceptionSimulator,
            TypeBytesReader typeBytesReader, JedAIUrlFactory urlFactory, OrientationTracker orientationTracker,
            ReportIDCreator reportIDCreator) {
        this.configStore = configStore;
        this.locationAccuracyState = locationAccuracyState;
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.exceptionSimulator = exceptionSimulator;
        this.typeBytesReader = typeBytesReader;
        this.urlFactory = urlFactory;
        this.orientationTracker = orientationTracker;
        this.reportIDCreator = reportIDCreator;
    }

    public final HandlerDispatcher createDispatcher(Handler handler) {
        return HandlerDispatcherKt.from(handler);
    }

    public final ReadableDatabase createReadableDatabase(DatabaseSource source) {
        return source;
    }

    /** Playback mode reads the recorded clock, otherwise the real one; only the chosen source is resolved. */
    public final SystemTime createSystemTime(PlaybackConfig config, Lazy<SyncIntervalSource> realTime,
            Lazy<CallbackSource> playbackTime) {
        return config.isPlaybackMode() ? playbackTime.get() : realTime.get();
    }
}
