package com.fenronor.jedai.core.internal;

public final class SettingsReportFactoryProvider implements dagger.internal.Factory {
    private final dagger.internal.Provider<ReportSettings> reportSettingsProvider;

    private final ReporterModule module;

    private SettingsReportFactoryProvider(ReporterModule module, dagger.internal.Provider<ReportSettings> reportSettingsProvider) {
        this.module = module;
        this.reportSettingsProvider = reportSettingsProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideReportFactory(reportSettingsProvider.get())
        );
    }

    public static SettingsReportFactoryProvider create(ReporterModule module, dagger.internal.Provider<ReportSettings> reportSettingsProvider) {
        return new SettingsReportFactoryProvider(module, reportSettingsProvider);
    }
}
