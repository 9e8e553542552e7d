package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarTimeSpanProviderFactory implements Factory {
    private final Provider<SessionSource> provider;

    private CalendarTimeSpanProviderFactory(Provider<SessionSource> provider) {
        this.provider = provider;
    }

    public static CalendarTimeSpanProviderFactory create(Provider<SessionSource> provider) {
        return new CalendarTimeSpanProviderFactory(provider);
    }

    @Override
    public final Object get() {
        return new CalendarTimeSpanProvider(provider.get());
    }
}
