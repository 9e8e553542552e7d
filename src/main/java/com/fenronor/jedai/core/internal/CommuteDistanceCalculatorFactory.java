/*
 * Dagger factory that pairs a HomeOfficeClusterCalculator provider with a SystemTime provider and,
 * on every get call, asks both for their current instances and builds a new
 * CommuteDistanceCalculator from them. Instances are made only through create, which passes the
 * providers through unchanged; whether the calculator and time are shared depends on how those
 * providers are scoped.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommuteDistanceCalculatorFactory implements Factory {
    private final Provider<HomeOfficeClusterCalculator> calculatorProvider;
    private final Provider<SystemTime> timeProvider;

    private CommuteDistanceCalculatorFactory(Provider<HomeOfficeClusterCalculator> homeOfficeClusterCalculator, Provider<SystemTime> systemTime) {
        calculatorProvider = homeOfficeClusterCalculator;
        timeProvider = systemTime;
    }

    public static CommuteDistanceCalculatorFactory create(Provider<HomeOfficeClusterCalculator> calculator, Provider<SystemTime> providerTime) {
        return new CommuteDistanceCalculatorFactory(calculator, providerTime);
    }

    @Override
    public final Object get() {
        return new CommuteDistanceCalculator(calculatorProvider.get(), timeProvider.get());
    }
}
