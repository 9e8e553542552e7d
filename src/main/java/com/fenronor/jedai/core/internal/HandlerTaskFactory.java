/*
 * Dagger factory that builds a new HandlerTaskImpl on every get call from four providers: client
 * host, report, bounds calculator and Android Handler. The constructor is private, so instances
 * come only from create.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandlerTaskFactory implements Factory {
    private final Provider<ClientHost> hostProvider;
    private final Provider<AmAltReport> reportProvider;
    private final Provider<BoundsCalculator> calculatorProvider;
    private final Provider<Handler> handlerProvider;

    private HandlerTaskFactory(Provider<ClientHost> hostProvider, Provider<AmAltReport> reportProvider, Provider<BoundsCalculator> calculatorProvider, Provider<Handler> handlerProvider) {
        this.hostProvider = hostProvider;
        this.reportProvider = reportProvider;
        this.calculatorProvider = calculatorProvider;
        this.handlerProvider = handlerProvider;
    }

    public static HandlerTaskFactory create(Provider<ClientHost> hostProvider, Provider<AmAltReport> reportProvider, Provider<BoundsCalculator> calculatorProvider, Provider<Handler> handlerProvider) {
        return new HandlerTaskFactory(hostProvider, reportProvider, calculatorProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // Each provider is asked once per call, in the order of HandlerTaskImpl's constructor
        // parameters. Whether the four objects are shared between calls depends on those
        // providers, not on this factory.
        return new HandlerTaskImpl(this.hostProvider.get(), this.reportProvider.get(), this.calculatorProvider.get(), this.handlerProvider.get());
    }
}
