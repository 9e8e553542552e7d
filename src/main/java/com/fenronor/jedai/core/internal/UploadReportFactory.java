package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;

/** Upload report factory of the core. */
public final class UploadReportFactory implements IReportFactory {
    private final Context context;
    private final FileStorage fileStorage;
    private final MetaDataGenerator metaDataGenerator;
    private final StatsStore statsStore;

    public UploadReportFactory(Context context, FileStorage fileStorage, MetaDataGenerator metaDataGenerator, StatsStore statsStore) {
        this.context = context;
        this.fileStorage = fileStorage;
        this.metaDataGenerator = metaDataGenerator;
        this.statsStore = statsStore;
    }

    @Override
    public String getId() {
        return "UploadReportFactory";
    }

    /** The content of this report is not known to this build, so none is produced. */
    @Override
    public Report generate() throws IOException {
        throw new IOException("No report content for " + getId());
    }
}
