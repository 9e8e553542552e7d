package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileInputFactory implements Factory {
    private final Provider<SessionSource> provider;

    private FileInputFactory(Provider<SessionSource> provider) {
        this.provider = provider;
    }

    public static FileInputFactory create(Provider<SessionSource> provider) {
        return new FileInputFactory(provider);
    }

    @Override
    public final Object get() {
        return new CalendarTimeSpanProvider(provider.get());
    }
}
