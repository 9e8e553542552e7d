/*
 * Dagger factory that delegates to the module's provide method, handing it a ReportPercentage
 * fetched fresh on each get() call, and returns whatever that method builds.
 */
package com.fenronor.jedai.core.internal;

public final class InVehicleLocationRateFactory implements dagger.internal.Factory {
    private final InVehicleLocationRateModule module;

    private final dagger.internal.Provider<ReportPercentage> reportPercentageProvider;

    private InVehicleLocationRateFactory(InVehicleLocationRateModule module, dagger.internal.Provider<ReportPercentage> reportPercentageProvider) {
        this.module = module;
        this.reportPercentageProvider = reportPercentageProvider;
    }

    public static InVehicleLocationRateFactory create(InVehicleLocationRateModule module, dagger.internal.Provider<ReportPercentage> reportPercentageProvider) {
        return new InVehicleLocationRateFactory(module, reportPercentageProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // missing rate fails here at injection time rather than later in a consumer.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideInVehicleLocationRate(reportPercentageProvider.get()));
    }
}
