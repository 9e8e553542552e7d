/*
 * Dagger factory that creates a new ListProcessorFactory on each get() call. It resolves a
 * WorkList, an AjReport, a BoundsCalculator and a Handler from four providers that are stored at
 * creation and never replaced.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class ListProcessorFactory_Factory implements dagger.internal.Factory {
    private final dagger.internal.Provider<WorkList> listProvider;
    private final dagger.internal.Provider<AjReport> reportProvider;
    private final dagger.internal.Provider<BoundsCalculator> calculatorProvider;
    private final dagger.internal.Provider<Handler> handlerProvider;

    private ListProcessorFactory_Factory(dagger.internal.Provider<WorkList> listProvider, dagger.internal.Provider<AjReport> reportProvider, dagger.internal.Provider<BoundsCalculator> calculatorProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.listProvider = listProvider;
        this.reportProvider = reportProvider;
        this.calculatorProvider = calculatorProvider;
        this.handlerProvider = handlerProvider;
    }

    public static ListProcessorFactory_Factory create(dagger.internal.Provider<WorkList> listProvider, dagger.internal.Provider<AjReport> reportProvider, dagger.internal.Provider<BoundsCalculator> calculatorProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new ListProcessorFactory_Factory(listProvider, reportProvider, calculatorProvider, handlerProvider);
    }

    @Override
    public Object get() {
        // The providers are resolved in the same order as the constructor's parameters; reordering
        // either side without the other would pass the wrong dependency, or fail to compile where
        // the types differ.
        return new ListProcessorFactory(listProvider.get(), reportProvider.get(), calculatorProvider.get(), handlerProvider.get());
    }
}
