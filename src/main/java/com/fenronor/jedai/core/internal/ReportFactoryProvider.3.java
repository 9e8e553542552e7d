package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryProvider implements Factory {
    private final ReportModule module;
    private final Provider<DateFormatter> formatterProvider;

    private ReportFactoryProvider(ReportModule module, Provider<DateFormatter> formatter) {
        this.module = module;
        this.formatterProvider = formatter;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(module.createReportFactory(formatterProvider.get()));
    }

    public static ReportFactoryProvider create(ReportModule module, Provider<DateFormatter> formatter) {
        return new ReportFactoryProvider(module, formatter);
    }
}
