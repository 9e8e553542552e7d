/*
 * Dagger factory for IntervalController that combines system time, location history, device
 * properties, a canceled source, an Android Handler and the playback configuration. Callers get it
 * through create, because the constructor is private, and each get call resolves all six providers
 * and builds a new controller. The factory does no checking of its own, so a null from any
 * provider is passed straight into the constructor.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;

public final class IntervalFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider;
    private final dagger.internal.Provider<CanceledSource> canceledProvider;
    /**
     * Handler passed to the controller; the thread it posts to is set by whatever binding supplies
     * it.
     */
    private final dagger.internal.Provider<Handler> handlerProvider;
    private final dagger.internal.Provider<PlaybackConfig> configProvider;

    private IntervalFactory(dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider, dagger.internal.Provider<CanceledSource> canceledProvider, dagger.internal.Provider<Handler> handlerProvider, dagger.internal.Provider<PlaybackConfig> configProvider) {
        this.timeProvider = timeProvider;
        this.historyProvider = historyProvider;
        this.propertiesProvider = propertiesProvider;
        this.canceledProvider = canceledProvider;
        this.handlerProvider = handlerProvider;
        this.configProvider = configProvider;
    }

    public static IntervalFactory create(dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider, dagger.internal.Provider<CanceledSource> canceledProvider, dagger.internal.Provider<Handler> handlerProvider, dagger.internal.Provider<PlaybackConfig> configProvider) {
        return new IntervalFactory(timeProvider, historyProvider, propertiesProvider, canceledProvider, handlerProvider, configProvider);
    }

    @Override
    public final Object get() {
        // Providers are read in declaration order, which is also the argument order here; a change
        // to the controller's parameters must be mirrored in this call.
        return new IntervalController(this.timeProvider.get(), this.historyProvider.get(), this.propertiesProvider.get(), this.canceledProvider.get(), this.handlerProvider.get(), this.configProvider.get());
    }
}
