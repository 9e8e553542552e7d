package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;

/** Location report factory of the core. */
public final class LocationReportFactory implements IReportFactory {
    private final Context context;
    private final DurationTracker durationTracker;
    private final ReportIDCreator reportIdCreator;
    private final TimeRangeCalculator timeRangeCalculator;
    private final BatteryModeStateReceiver batteryModeStateReceiver;
    private final InternalMsDataSource internalMsDataSource;

    public LocationReportFactory(Context context, DurationTracker durationTracker, ReportIDCreator reportIdCreator, TimeRangeCalculator timeRangeCalculator, BatteryModeStateReceiver batteryModeStateReceiver, InternalMsDataSource internalMsDataSource) {
        this.context = context;
        this.durationTracker = durationTracker;
        this.reportIdCreator = reportIdCreator;
        this.timeRangeCalculator = timeRangeCalculator;
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.internalMsDataSource = internalMsDataSource;
    }

    @Override
    public String getId() {
        return "LocationReportFactory";
    }

    /** The content of this report is not known to this build, so none is produced. */
    @Override
    public Report generate() throws IOException {
        throw new IOException("No report content for " + getId());
    }
}
