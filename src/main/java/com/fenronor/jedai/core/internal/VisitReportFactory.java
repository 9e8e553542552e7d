package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;

/** Visit report factory of the core. */
public final class VisitReportFactory implements IReportFactory {
    private final Context context;
    private final MetaDataGenerator metaDataGenerator;
    private final TimeRangeCalculator timeRangeCalculator;
    private final InternalMsDataSource internalMsDataSource;
    private final BatteryModeStateReceiver batteryModeStateReceiver;
    private final SdkStateNotifier sdkStateNotifier;

    public VisitReportFactory(Context context, MetaDataGenerator metaDataGenerator, TimeRangeCalculator timeRangeCalculator, InternalMsDataSource internalMsDataSource, BatteryModeStateReceiver batteryModeStateReceiver, SdkStateNotifier sdkStateNotifier) {
        this.context = context;
        this.metaDataGenerator = metaDataGenerator;
        this.timeRangeCalculator = timeRangeCalculator;
        this.internalMsDataSource = internalMsDataSource;
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.sdkStateNotifier = sdkStateNotifier;
    }

    @Override
    public String getId() {
        return "VisitReportFactory";
    }

    /** The content of this report is not known to this build, so none is produced. */
    @Override
    public Report generate() throws IOException {
        throw new IOException("No report content for " + getId());
    }
}
