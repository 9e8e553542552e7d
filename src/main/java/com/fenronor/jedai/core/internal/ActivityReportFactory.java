package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;

/** Activity report factory of the core. */
public final class ActivityReportFactory implements IReportFactory {
    private final Context context;
    private final ReportIDCreator reportIdCreator;
    private final DurationTracker durationTracker;
    private final BatteryModeStateReceiver batteryModeStateReceiver;
    private final SdkStateNotifier sdkStateNotifier;
    private final TimeRangeCalculator timeRangeCalculator;

    public ActivityReportFactory(Context context, ReportIDCreator reportIdCreator, DurationTracker durationTracker, BatteryModeStateReceiver batteryModeStateReceiver, SdkStateNotifier sdkStateNotifier, TimeRangeCalculator timeRangeCalculator) {
        this.context = context;
        this.reportIdCreator = reportIdCreator;
        this.durationTracker = durationTracker;
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.sdkStateNotifier = sdkStateNotifier;
        this.timeRangeCalculator = timeRangeCalculator;
    }

    @Override
    public String getId() {
        return "ActivityReportFactory";
    }

    /** The content of this report is not known to this build, so none is produced. */
    @Override
    public Report generate() throws IOException {
        throw new IOException("No report content for " + getId());
    }
}
