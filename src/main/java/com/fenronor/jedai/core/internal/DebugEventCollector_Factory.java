package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugEventCollector_Factory implements Factory {
    private final Provider<IntervalDataSource<List<VisitModel>>> provider;

    private DebugEventCollector_Factory(Provider<IntervalDataSource<List<VisitModel>>> provider) {
        this.provider = provider;
    }

    public static DebugEventCollector_Factory create(Provider<IntervalDataSource<List<VisitModel>>> provider) {
        return new DebugEventCollector_Factory(provider);
    }

    @Override
    public final Object get() {
        return new DebugEventCollector(provider.get());
    }
}
