package com.fenronor.jedai.core.internal;

import android.os.Handler;

import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/** Core bindings of the graph: the coroutine dispatcher of a handler's thread. */
public final class CoreModule {
    public HandlerDispatcher provideDispatcher(Handler handler) {
        return HandlerDispatcherKt.from(handler);
    }

    public com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator provideStatsCalculator(StatsDataSource source) {
        return source;
    }

    public com.fenronor.jedai.core.common.DeviceProperties provideDeviceProperties(DeviceInfoSource source) {
        return source;
    }

    public TransitionBroadcastReceiver provideTransitionBroadcastReceiver(StatsStore store) {
        return store;
    }

    public SettingsManager provideSettingsManager(SettingsStore store) {
        return new SettingsManager(store);
    }
}
