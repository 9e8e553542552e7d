package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;

/** Stats report factory of the core. */
public final class StatsReportFactory implements IReportFactory {
    private final Context context;
    private final StatsStore statsStore;

    public StatsReportFactory(Context context, StatsStore statsStore) {
        this.context = context;
        this.statsStore = statsStore;
    }

    @Override
    public String getId() {
        return "StatsReportFactory";
    }

    /** The content of this report is not known to this build, so none is produced. */
    @Override
    public Report generate() throws IOException {
        throw new IOException("No report content for " + getId());
    }
}
