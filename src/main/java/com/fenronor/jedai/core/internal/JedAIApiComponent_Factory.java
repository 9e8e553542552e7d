package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIApiComponent_Factory implements Factory {
    private final Provider<DebugEventCollector> collectorProvider;

    private JedAIApiComponent_Factory(Provider<DebugEventCollector> collectorProvider) {
        this.collectorProvider = collectorProvider;
    }

    public static JedAIApiComponent_Factory create(Provider<DebugEventCollector> collectorProvider) {
        return new JedAIApiComponent_Factory(collectorProvider);
    }

    @Override
    public final Object get() {
        return new JedAIApiComponent(collectorProvider.get());
    }
}
