/*
 * Produces a new MicrosegmentsSnapshotReport on every get() call, built from a SnapshotSettings
 * drawn from the provider. Unlike the module-backed factories, nothing checks the result for null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MicrosegmentsSnapshotReportFactory implements Factory {

    private final Provider<SnapshotSettings> provider;

    private MicrosegmentsSnapshotReportFactory(Provider<SnapshotSettings> provider) {
        this.provider = provider;
    }

    public static MicrosegmentsSnapshotReportFactory create(Provider<SnapshotSettings> provider) {
        return new MicrosegmentsSnapshotReportFactory(provider);
    }

    @Override
    public final Object get() {
        return new MicrosegmentsSnapshotReport(this.provider.get());
    }
}
