/*
 * Dagger factory that asks the held ReportSender to build a SystemTime from a PlaybackConfig and
 * two deferred dependencies. PlaybackConfig is fetched immediately on each get().
 * SyncIntervalSource and CallbackSource are wrapped with DoubleCheck.lazy, so each is resolved
 * only when the resulting Lazy is first read, and that Lazy then returns the same value.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SystemTimeFactory implements Factory<SystemTime> {
    private final Provider<CallbackSource> callbackSource;
    private final Provider<PlaybackConfig> playbackConfig;
    private final ReportSender reportSender;
    private final Provider<SyncIntervalSource> syncIntervalSource;

    private SystemTimeFactory(ReportSender reportSender, Provider<PlaybackConfig> playbackConfig, Provider<SyncIntervalSource> syncIntervalSource, Provider<CallbackSource> callbackSource) {
        this.reportSender = reportSender;
        this.playbackConfig = playbackConfig;
        this.syncIntervalSource = syncIntervalSource;
        this.callbackSource = callbackSource;
    }

    public static SystemTimeFactory create(ReportSender reportSender, Provider<PlaybackConfig> playbackConfig, Provider<SyncIntervalSource> syncIntervalSource, Provider<CallbackSource> callbackSource) {
        return new SystemTimeFactory(reportSender, playbackConfig, syncIntervalSource, callbackSource);
    }

    @Override
    public SystemTime get() {
        // Each get() creates new Lazy wrappers, so two SystemTime objects never share a memoized
        // value through them. A null result throws a NullPointerException from
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(this.reportSender.createSystemTime(this.playbackConfig.get(), DoubleCheck.lazy(this.syncIntervalSource), DoubleCheck.lazy(this.callbackSource)));
    }
}
