package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportModule_CreateReportFactoryFactory implements Factory {
    private final ReportModule module;
    private final Provider<DateFormatter> formatterProvider;

    private ReportModule_CreateReportFactoryFactory(ReportModule module, Provider<DateFormatter> formatter) {
        this.module = module;
        this.formatterProvider = formatter;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(module.createReportFactory(formatterProvider.get()));
    }

    public static ReportModule_CreateReportFactoryFactory create(ReportModule module, Provider<DateFormatter> formatter) {
        return new ReportModule_CreateReportFactoryFactory(module, formatter);
    }
}
