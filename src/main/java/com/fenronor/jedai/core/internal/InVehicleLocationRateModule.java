package com.fenronor.jedai.core.internal;

/** Module behind InVehicleLocationRateFactory; its binding hands back its argument. */
public final class InVehicleLocationRateModule {
    public final InVehicleLocationRate provideInVehicleLocationRate(ReportPercentage reportPercentage) {
        return reportPercentage;
    }
}
