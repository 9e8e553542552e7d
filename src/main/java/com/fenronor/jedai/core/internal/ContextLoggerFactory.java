package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextLoggerFactory implements Factory<LogTargetProvider> {
    private final Provider<Context> context;
    private final Provider<LoggerHolder> loggerHolder;

    private ContextLoggerFactory(Provider<LoggerHolder> loggerHolder, Provider<Context> context) {
        this.loggerHolder = loggerHolder;
        this.context = context;
    }

    public static ContextLoggerFactory create(Provider<LoggerHolder> loggerHolder, Provider<Context> context) {
        return new ContextLoggerFactory(loggerHolder, context);
    }

    @Override
    public LogTargetProvider get() {
        this.loggerHolder.get();
        this.context.get();
        return new LogTargetProvider();
    }
}
