/*
 * Dagger factory for LoggerHolder. get() calls the Context and AlarmManager providers and discards
 * both results, then returns a new LoggerHolder built without arguments.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoggerHolderFactory implements Factory<LoggerHolder> {
    private final Provider<AlarmManager> alarmManager;
    private final Provider<Context> context;

    private LoggerHolderFactory(Provider<Context> context, Provider<AlarmManager> alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
    }

    public static LoggerHolderFactory create(Provider<Context> context, Provider<AlarmManager> alarmManager) {
        return new LoggerHolderFactory(context, alarmManager);
    }

    @Override
    public LoggerHolder get() {
        // Each provider's get() still runs, in this order, even though neither value reaches the
        // new object.
        this.context.get();
        this.alarmManager.get();
        return new LoggerHolder();
    }
}
