package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AlarmManagerProvider_AlarmManagerFactory implements Factory<AlarmManager> {
    private final AlarmManagerProvider alarmManagerProvider;
    private final Provider<Context> context;

    private AlarmManagerProvider_AlarmManagerFactory(AlarmManagerProvider alarmManagerProvider, Provider<Context> context) {
        this.alarmManagerProvider = alarmManagerProvider;
        this.context = context;
    }

    public static AlarmManagerProvider_AlarmManagerFactory create(AlarmManagerProvider alarmManagerProvider, Provider<Context> context) {
        return new AlarmManagerProvider_AlarmManagerFactory(alarmManagerProvider, context);
    }

    @Override
    public AlarmManager get() {
        return Preconditions.checkNotNullFromProvides(this.alarmManagerProvider.alarmManager(this.context.get()));
    }
}
