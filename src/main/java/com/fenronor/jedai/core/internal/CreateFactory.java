/*
 * Builds CreateHandler instances for Dagger. The static create method stores five providers. Each
 * get call asks every provider for a value and passes the values to the CreateHandler constructor
 * in field order. No instance is cached here, so repeated get calls produce separate handlers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateFactory implements Factory<CreateHandler> {

    private final Provider<FusedWakeupBroadcastReceiver$Companion> companionProvider;

    private final Provider<StatsCalculator> calculatorProvider;

    private final Provider<StatsCalculator> calculator1Provider;

    private final Provider<StatsCalculator> calculator2Provider;

    private final Provider<StatsCalculator> calculator3Provider;

    private CreateFactory(Provider<FusedWakeupBroadcastReceiver$Companion> companionProvider, Provider<StatsCalculator> calculatorProvider, Provider<StatsCalculator> calculator1Provider, Provider<StatsCalculator> calculator2Provider, Provider<StatsCalculator> calculator3Provider) {
        this.companionProvider = companionProvider;
        this.calculatorProvider = calculatorProvider;
        this.calculator1Provider = calculator1Provider;
        this.calculator2Provider = calculator2Provider;
        this.calculator3Provider = calculator3Provider;
    }

    @Override
    public CreateHandler get() {
        // The four StatsCalculator arguments share one type, so the compiler cannot catch a
        // swapped order. Each provider must stay aligned with the matching CreateHandler parameter
        // position.
        return new CreateHandler(companionProvider.get(), calculatorProvider.get(), calculator1Provider.get(), calculator2Provider.get(), calculator3Provider.get());
    }

    /**
     * Static entry point used in place of the private constructor; the arguments are stored as
     * given, without checks.
     */
    public static CreateFactory create(Provider<FusedWakeupBroadcastReceiver$Companion> companionProvider, Provider<StatsCalculator> calculatorProvider, Provider<StatsCalculator> calculator1Provider, Provider<StatsCalculator> calculator2Provider, Provider<StatsCalculator> calculator3Provider) {
        return new CreateFactory(companionProvider, calculatorProvider, calculator1Provider, calculator2Provider, calculator3Provider);
    }

}
