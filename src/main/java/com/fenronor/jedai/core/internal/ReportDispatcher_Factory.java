package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * All six dependencies share the type IReportFactory, so only their position tells them apart.
 */
public final class ReportDispatcher_Factory implements Factory {
    private final Provider<IReportFactory> provider1;
    private final Provider<IReportFactory> provider2;
    private final Provider<IReportFactory> provider3;
    private final Provider<IReportFactory> provider4;
    private final Provider<IReportFactory> provider5;
    private final Provider<IReportFactory> provider6;

    private ReportDispatcher_Factory(Provider<IReportFactory> provider1, Provider<IReportFactory> provider2, Provider<IReportFactory> provider3, Provider<IReportFactory> provider4, Provider<IReportFactory> provider5, Provider<IReportFactory> provider6) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }

    /**
     * Parameter order must match the constructor and the call in get().
     */
    public static ReportDispatcher_Factory create(Provider<IReportFactory> provider1, Provider<IReportFactory> provider2, Provider<IReportFactory> provider3, Provider<IReportFactory> provider4, Provider<IReportFactory> provider5, Provider<IReportFactory> provider6) {
        return new ReportDispatcher_Factory(provider1, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public final Object get() {
        // Argument order must match ReportDispatcher's constructor; swapping two providers
        // still compiles but hands each slot the wrong report factory.
        return new ReportDispatcher(this.provider1.get(), this.provider2.get(), this.provider3.get(), this.provider4.get(), this.provider5.get(), this.provider6.get());
    }
}
