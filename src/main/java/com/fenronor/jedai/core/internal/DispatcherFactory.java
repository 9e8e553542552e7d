/*
 * Dagger factory that builds a HandlerDispatcher on each get() call. It pulls a Handler from its
 * provider, passes it to the held ReportSender's createDispatcher, and passes the result through a
 * null check.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.android.HandlerDispatcher;

public final class DispatcherFactory implements Factory<HandlerDispatcher> {
    private final Provider<Handler> handler;
    private final ReportSender reportSender;

    private DispatcherFactory(ReportSender reportSender, Provider<Handler> handler) {
        this.reportSender = reportSender;
        this.handler = handler;
    }

    /**
     * The constructor is private, so instances come only through this method.
     */
    public static DispatcherFactory create(ReportSender reportSender, Provider<Handler> handler) {
        return new DispatcherFactory(reportSender, handler);
    }

    @Override
    public HandlerDispatcher get() {
        // A null dispatcher throws a NullPointerException here rather than reaching the injection
        // site.
        return Preconditions.checkNotNullFromProvides(this.reportSender.createDispatcher(this.handler.get()));
    }
}
