package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class WorkerFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<WorkList> listProvider;
    private final dagger.internal.Provider<AjReport> reportProvider;
    private final dagger.internal.Provider<BoundsCalculator> calculatorProvider;
    private final dagger.internal.Provider<Handler> handlerProvider;

    private WorkerFactory(dagger.internal.Provider<WorkList> listProvider, dagger.internal.Provider<AjReport> reportProvider, dagger.internal.Provider<BoundsCalculator> calculatorProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.listProvider = listProvider;
        this.reportProvider = reportProvider;
        this.calculatorProvider = calculatorProvider;
        this.handlerProvider = handlerProvider;
    }

    public static WorkerFactory create(dagger.internal.Provider<WorkList> listProvider, dagger.internal.Provider<AjReport> reportProvider, dagger.internal.Provider<BoundsCalculator> calculatorProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new WorkerFactory(listProvider, reportProvider, calculatorProvider, handlerProvider);
    }

    @Override
    public Object get() {
        return new ListProcessorFactory(listProvider.get(), reportProvider.get(), calculatorProvider.get(), handlerProvider.get());
    }
}
