package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventFactory implements Factory {
    private final EventModule module;
    private final Provider<EventRegistrar> provider;

    private EventFactory(EventModule module, Provider<EventRegistrar> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static EventFactory create(EventModule module, Provider<EventRegistrar> provider) {
        return new EventFactory(module, provider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(module.provideEventHandler(provider.get()));
    }
}
