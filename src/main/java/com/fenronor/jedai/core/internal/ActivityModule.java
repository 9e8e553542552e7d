package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;
import java.util.List;

/** Binds the config listener as the graph's source of activity events. */
public final class ActivityModule {
    public DebugEvent<List<? extends ActivityModel>> provideActivityEvents(ConfigListener listener) {
        return listener;
    }
}
