/*
 * Dagger factory that builds a ReadableDatabase on each get(). It takes a DatabaseSource from its
 * provider, passes it to the held ReportSender's createReadableDatabase, and passes the result
 * through a null check.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReadableDatabaseFactory implements Factory<ReadableDatabase> {
    private final Provider<DatabaseSource> databaseSource;
    private final ReportSender reportSender;

    private ReadableDatabaseFactory(ReportSender reportSender, Provider<DatabaseSource> databaseSource) {
        this.reportSender = reportSender;
        this.databaseSource = databaseSource;
    }

    public static ReadableDatabaseFactory create(ReportSender reportSender, Provider<DatabaseSource> databaseSource) {
        return new ReadableDatabaseFactory(reportSender, databaseSource);
    }

    @Override
    public ReadableDatabase get() {
        // A null database throws a NullPointerException from checkNotNullFromProvides instead of
        // being injected.
        return Preconditions.checkNotNullFromProvides(this.reportSender.createReadableDatabase(this.databaseSource.get()));
    }
}
