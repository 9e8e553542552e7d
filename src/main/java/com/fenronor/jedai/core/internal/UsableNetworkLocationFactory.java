package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UsableNetworkLocationFactory implements Factory {
    private final Provider<ConfigSource> intentProvider;

    private UsableNetworkLocationFactory(Provider<ConfigSource> intentProvider) {
        this.intentProvider = intentProvider;
    }

    @Override
    public final Object get() {
        return new ScheduleConfig(
                intentProvider.get());
    }

    public static UsableNetworkLocationFactory create(Provider<ConfigSource> intentProvider) {
        return new UsableNetworkLocationFactory(intentProvider);
    }
}
