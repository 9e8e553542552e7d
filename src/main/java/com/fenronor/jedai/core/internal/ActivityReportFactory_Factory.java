package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityReportFactory_Factory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<ReportIDCreator> creatorProvider;

    private final Provider<DurationTracker> millisProvider;

    private final Provider<BatteryModeStateReceiver> receiverProvider;

    private final Provider<SdkStateNotifier> changedProvider;

    private final Provider<TimeRangeCalculator> rangesProvider;

    private ActivityReportFactory_Factory(Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DurationTracker> millisProvider, Provider<BatteryModeStateReceiver> receiverProvider, Provider<SdkStateNotifier> changedProvider, Provider<TimeRangeCalculator> rangesProvider) {
        this.contextProvider = contextProvider;
        this.creatorProvider = creatorProvider;
        this.millisProvider = millisProvider;
        this.receiverProvider = receiverProvider;
        this.changedProvider = changedProvider;
        this.rangesProvider = rangesProvider;
    }

    @Override
    public final Object get() {
        return new ActivityReportFactory(
                contextProvider.get(),
                creatorProvider.get(),
                millisProvider.get(),
                receiverProvider.get(),
                changedProvider.get(),
                rangesProvider.get());
    }

    public static ActivityReportFactory_Factory create(Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DurationTracker> millisProvider, Provider<BatteryModeStateReceiver> receiverProvider, Provider<SdkStateNotifier> changedProvider, Provider<TimeRangeCalculator> rangesProvider) {
        return new ActivityReportFactory_Factory(contextProvider, creatorProvider, millisProvider, receiverProvider, changedProvider, rangesProvider);
    }
}
