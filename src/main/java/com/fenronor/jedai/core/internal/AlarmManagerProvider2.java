package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AlarmManagerProvider2 implements Factory<AlarmManager> {
    private final AlarmManagerProvider alarmManagerProvider;
    private final Provider<Context> context;

    private AlarmManagerProvider2(AlarmManagerProvider alarmManagerProvider, Provider<Context> context) {
        this.alarmManagerProvider = alarmManagerProvider;
        this.context = context;
    }

    public static AlarmManagerProvider2 create(AlarmManagerProvider alarmManagerProvider, Provider<Context> context) {
        return new AlarmManagerProvider2(alarmManagerProvider, context);
    }

    @Override
    public AlarmManager get() {
        return (AlarmManager) Preconditions.checkNotNullFromProvides(this.alarmManagerProvider.alarmManager(this.context.get()));
    }
}
