package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForegroundStateFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<ReportIDCreator> creatorProvider;

    private final Provider<DurationTracker> millisProvider;

    private final Provider<BatteryModeStateReceiver> receiverProvider;

    private final Provider<SdkStateTracker> changedProvider;

    private final Provider<TimeRangeStore> rangesProvider;

    private ForegroundStateFactory(Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DurationTracker> millisProvider, Provider<BatteryModeStateReceiver> receiverProvider, Provider<SdkStateTracker> changedProvider, Provider<TimeRangeStore> rangesProvider) {
        this.contextProvider = contextProvider;
        this.creatorProvider = creatorProvider;
        this.millisProvider = millisProvider;
        this.receiverProvider = receiverProvider;
        this.changedProvider = changedProvider;
        this.rangesProvider = rangesProvider;
    }

    @Override
    public final Object get() {
        return new ForegroundServiceState$Idle(
                contextProvider.get(),
                creatorProvider.get(),
                millisProvider.get(),
                receiverProvider.get(),
                changedProvider.get(),
                rangesProvider.get());
    }

    public static ForegroundStateFactory create(Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DurationTracker> millisProvider, Provider<BatteryModeStateReceiver> receiverProvider, Provider<SdkStateTracker> changedProvider, Provider<TimeRangeStore> rangesProvider) {
        return new ForegroundStateFactory(contextProvider, creatorProvider, millisProvider, receiverProvider, changedProvider, rangesProvider);
    }
}
