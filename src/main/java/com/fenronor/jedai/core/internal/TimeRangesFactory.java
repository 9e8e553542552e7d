/*
 * Supplies time ranges to Dagger. Each get() pulls a MonthStart from the provider and passes it to
 * TimeRangeModule.provideTimeRanges.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimeRangesFactory implements Factory {
    private final TimeRangeModule module;
    private final Provider<MonthStart> provider;

    private TimeRangesFactory(TimeRangeModule timeRangeModule, Provider<MonthStart> monthStartProvider) {
        this.module = timeRangeModule;
        this.provider = monthStartProvider;
    }

    public static TimeRangesFactory create(TimeRangeModule timeRangeModule, Provider<MonthStart> monthStartProvider) {
        return new TimeRangesFactory(timeRangeModule, monthStartProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException on a null module result, so this
        // factory never yields null.
        return Preconditions.checkNotNullFromProvides(this.module.provideTimeRanges(this.provider.get()));
    }
}
