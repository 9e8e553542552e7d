package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiComponentFactory implements Factory {
    private final Provider<DebugEventCollector> collectorProvider;

    private ApiComponentFactory(Provider<DebugEventCollector> collectorProvider) {
        this.collectorProvider = collectorProvider;
    }

    public static ApiComponentFactory create(Provider<DebugEventCollector> collectorProvider) {
        return new ApiComponentFactory(collectorProvider);
    }

    @Override
    public final Object get() {
        return new JedAIApiComponent(collectorProvider.get());
    }
}
