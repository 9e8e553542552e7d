package com.fenronor.jedai.core.internal;

public final class SettingsReportFactoryProvider implements dagger.internal.Factory {
    private final dagger.internal.Provider<ReportSettings> weekdayOnsetProvider;

    private final ReporterModule placesSource;

    private SettingsReportFactoryProvider(ReporterModule placesSource, dagger.internal.Provider<ReportSettings> weekdayOnsetProvider) {
        this.placesSource = placesSource;
        this.weekdayOnsetProvider = weekdayOnsetProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                placesSource.provideReportFactory(weekdayOnsetProvider.get())
        );
    }

    public static SettingsReportFactoryProvider create(ReporterModule placesSource, dagger.internal.Provider<ReportSettings> weekdayOnsetProvider) {
        return new SettingsReportFactoryProvider(placesSource, weekdayOnsetProvider);
    }
}
