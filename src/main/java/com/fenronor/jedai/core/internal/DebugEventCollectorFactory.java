package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugEventCollectorFactory implements Factory {
    private final Provider<VisitDataSource<List<VisitModel>>> provider;

    private DebugEventCollectorFactory(Provider<VisitDataSource<List<VisitModel>>> provider) {
        this.provider = provider;
    }

    public static DebugEventCollectorFactory create(Provider<VisitDataSource<List<VisitModel>>> provider) {
        return new DebugEventCollectorFactory(provider);
    }

    @Override
    public final Object get() {
        return new DebugEventCollector(provider.get());
    }
}
