package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReporterFactory implements Factory {
    private final Provider<ReportIDCreator> creatorProvider;

    private ReporterFactory(Provider<ReportIDCreator> creatorProvider) {
        this.creatorProvider = creatorProvider;
    }

    public static ReporterFactory create(Provider<ReportIDCreator> creatorProvider) {
        return new ReporterFactory(creatorProvider);
    }

    @Override
    public final Object get() {
        return new ReportIdHelper(creatorProvider.get());
    }
}
