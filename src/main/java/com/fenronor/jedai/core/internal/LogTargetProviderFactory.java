/*
 * Dagger factory for LogTargetProvider. get() calls the LoggerHolder and Context providers and
 * discards their results, then returns a new LogTargetProvider built without arguments.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogTargetProviderFactory implements Factory<LogTargetProvider> {
    private final Provider<Context> context;
    private final Provider<LoggerHolder> loggerHolder;

    private LogTargetProviderFactory(Provider<LoggerHolder> loggerHolder, Provider<Context> context) {
        this.loggerHolder = loggerHolder;
        this.context = context;
    }

    public static LogTargetProviderFactory create(Provider<LoggerHolder> loggerHolder, Provider<Context> context) {
        return new LogTargetProviderFactory(loggerHolder, context);
    }

    @Override
    public LogTargetProvider get() {
        // The results are unused, but each provider's own get() still runs, in this order, before
        // the new instance is returned.
        this.loggerHolder.get();
        this.context.get();
        return new LogTargetProvider();
    }
}
