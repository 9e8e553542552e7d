package com.fenronor.jedai.core.internal;

public final class InVehicleLocationRateFactory implements dagger.internal.Factory {
    private final InVehicleLocationRateModule sender;

    private final dagger.internal.Provider<ReportPercentage> reportPercentageProvider;

    private InVehicleLocationRateFactory(InVehicleLocationRateModule sender, dagger.internal.Provider<ReportPercentage> reportPercentageProvider) {
        this.sender = sender;
        this.reportPercentageProvider = reportPercentageProvider;
    }

    public static InVehicleLocationRateFactory create(InVehicleLocationRateModule sender, dagger.internal.Provider<ReportPercentage> reportPercentageProvider) {
        return new InVehicleLocationRateFactory(sender, reportPercentageProvider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(sender.provideInVehicleLocationRate(reportPercentageProvider.get()));
    }
}
