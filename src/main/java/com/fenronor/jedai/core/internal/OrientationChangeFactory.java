/*
 * Dagger factory that produces its value by calling the granularity calculator's calculate with a
 * duration, the system time and a report ID creator. The calculator is one fixed instance, while
 * the other three inputs are fetched from providers on each get call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OrientationChangeFactory implements Factory {
    private final GranularityCalculator calculator;
    private final Provider<DurationProvider> durationProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<ReportIDCreator> idProvider;

    private OrientationChangeFactory(GranularityCalculator granularityCalculator, Provider<DurationProvider> durationProvider, Provider<SystemTime> timeProvider, Provider<ReportIDCreator> idProvider) {
        this.calculator = granularityCalculator;
        this.durationProvider = durationProvider;
        this.timeProvider = timeProvider;
        this.idProvider = idProvider;
    }

    public static OrientationChangeFactory create(GranularityCalculator granularityCalculator, Provider<DurationProvider> durationProvider, Provider<SystemTime> timeProvider, Provider<ReportIDCreator> idProvider) {
        return new OrientationChangeFactory(granularityCalculator, durationProvider, timeProvider, idProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws a NullPointerException if calculate returns null, so get
        // never hands a null to its caller.
        return Preconditions.checkNotNullFromProvides(this.calculator.calculate(this.durationProvider.get(), this.timeProvider.get(), this.idProvider.get()));
    }
}
