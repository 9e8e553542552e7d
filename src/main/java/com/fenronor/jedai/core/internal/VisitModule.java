package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import java.util.List;

/** Visit bindings. */
public final class VisitModule {
    public IntervalData<List<VisitModel>> provideVisitIntervalData(FeedbackZipBuilder builder) {
        return builder;
    }

    @SuppressWarnings("unchecked")
    public DebugEvent<List<VisitModel>> provideVisitDebugEvent(DebugEventCollector collector) {
        return (DebugEvent<List<VisitModel>>) (DebugEvent<?>) collector;
    }
}
