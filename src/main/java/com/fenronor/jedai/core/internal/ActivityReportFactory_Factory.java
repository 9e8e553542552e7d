package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityReportFactory_Factory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<ReportIDCreator> creatorProvider;

    private final Provider<DurationTracker> durationTrackerProvider;

    private final Provider<BatteryModeStateReceiver> receiverProvider;

    private final Provider<SdkStateNotifier> sdkStateNotifierProvider;

    private final Provider<TimeRangeCalculator> rangesProvider;

    private ActivityReportFactory_Factory(Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DurationTracker> durationTrackerProvider, Provider<BatteryModeStateReceiver> receiverProvider, Provider<SdkStateNotifier> sdkStateNotifierProvider, Provider<TimeRangeCalculator> rangesProvider) {
        this.contextProvider = contextProvider;
        this.creatorProvider = creatorProvider;
        this.durationTrackerProvider = durationTrackerProvider;
        this.receiverProvider = receiverProvider;
        this.sdkStateNotifierProvider = sdkStateNotifierProvider;
        this.rangesProvider = rangesProvider;
    }

    @Override
    public final Object get() {
        return new ActivityReportFactory(
                contextProvider.get(),
                creatorProvider.get(),
                durationTrackerProvider.get(),
                receiverProvider.get(),
                sdkStateNotifierProvider.get(),
                rangesProvider.get());
    }

    public static ActivityReportFactory_Factory create(Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DurationTracker> durationTrackerProvider, Provider<BatteryModeStateReceiver> receiverProvider, Provider<SdkStateNotifier> sdkStateNotifierProvider, Provider<TimeRangeCalculator> rangesProvider) {
        return new ActivityReportFactory_Factory(contextProvider, creatorProvider, durationTrackerProvider, receiverProvider, sdkStateNotifierProvider, rangesProvider);
    }
}
